package com.zendemex.food.extramealpromocard.ui.mapper

import com.zendemex.food.extramealpromocard.domain.model.ExtraMealsPromoCardInfo
import com.zendemex.food.extramealpromocard.ui.model.ExtraMealsPromoCardUiModel

/** The extra meals card of the week, or none. */
interface ExtraMealsPromoCardMapper {
    fun apply(extraMealsPromoCardInfo: ExtraMealsPromoCardInfo): ExtraMealsPromoCardUiModel
}
