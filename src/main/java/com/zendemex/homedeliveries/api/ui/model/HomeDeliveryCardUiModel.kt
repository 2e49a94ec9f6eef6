package com.zendemex.homedeliveries.api.ui.model

import androidx.annotation.DrawableRes

/**
 * The frame of a home delivery card: the week's title and the expand/collapse toggle.
 */
data class HomeDeliveryCardUiModel(
    val deliveryWeek: String,
    val collapsedState: CollapsedState,
    val expandText: String,
    val collapseText: String,
    @DrawableRes val expandIcon: Int,
    @DrawableRes val collapseIcon: Int,
) {
    companion object {
        /** No card yet: the week is still loading. */
        val EMPTY = HomeDeliveryCardUiModel("", CollapsedState.DISABLED, "", "", 0, 0)
    }
}
