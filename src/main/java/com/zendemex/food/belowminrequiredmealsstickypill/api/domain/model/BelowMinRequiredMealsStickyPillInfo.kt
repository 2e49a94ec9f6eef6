/*
 * Models whether the below-minimum-meals sticky pill shows, carrying the count of meals still
 * needed and whether the pill offers an action.
 */
package com.zendemex.food.belowminrequiredmealsstickypill.api.domain.model

import com.zendemex.food.stickypill.api.domain.model.MenuStickyPillInfo

sealed class BelowMinRequiredMealsStickyPillInfo : MenuStickyPillInfo {

    data class Visible(
        val minimumMealRequired: Int,
        val hasAction: Boolean,
    ) : BelowMinRequiredMealsStickyPillInfo()

    data object Hidden : BelowMinRequiredMealsStickyPillInfo()
}
