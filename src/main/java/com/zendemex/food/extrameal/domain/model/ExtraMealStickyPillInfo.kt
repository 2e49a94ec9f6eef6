package com.zendemex.food.extrameal.domain.model

import com.zendemex.food.stickypill.api.domain.model.MenuStickyPillInfo

/**
 * The extra meal pill: visible with the price texts of one more meal, or hidden.
 */
sealed class ExtraMealStickyPillInfo : MenuStickyPillInfo {

    data class Visible(val textsInfo: ExtraMealPriceTextsInfo) : ExtraMealStickyPillInfo()

    data object Hidden : ExtraMealStickyPillInfo()
}
