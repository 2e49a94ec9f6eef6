/*
 * Declares a use case contract that turns a WeekId into BasketInfo through the ObservableUseCase
 * type.
 */
package com.zendemex.core.pricesummary.domain.usecase

import com.zendemex.core.pricesummary.domain.model.BasketInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

interface GetBasketInfoUseCase : ObservableUseCase<WeekId, BasketInfo>
