/*
 * Contract for observing toolbar data as a stream keyed by WeekId.
 */
package com.zendemex.storefront.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.storefront.domain.model.ToolbarInfo
import com.zendemex.usecase.ObservableUseCase

interface StorefrontGetToolbarInfoUseCase : ObservableUseCase<WeekId, ToolbarInfo>
