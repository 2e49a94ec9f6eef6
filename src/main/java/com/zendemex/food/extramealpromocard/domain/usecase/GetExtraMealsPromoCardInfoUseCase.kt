package com.zendemex.food.extramealpromocard.domain.usecase

import com.zendemex.food.extramealpromocard.domain.model.ExtraMealsPromoCardInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

/** The card inviting to add a meal to the week's box at a lower price per meal, or none. */
interface GetExtraMealsPromoCardInfoUseCase : ObservableUseCase<WeekId, ExtraMealsPromoCardInfo>
