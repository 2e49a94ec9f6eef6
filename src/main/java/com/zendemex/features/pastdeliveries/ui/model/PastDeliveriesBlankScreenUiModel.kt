package com.zendemex.features.pastdeliveries.ui.model

import androidx.annotation.DrawableRes

/** The screen shown instead of the list: no past deliveries yet, or loading failed. */
data class PastDeliveriesBlankScreenUiModel(
    val errorResource: ErrorResource,
    val title: String,
    val message: String,
    val buttonLabel: String?,
    val buttonAction: ButtonAction,
) {
    data class ErrorResource(@DrawableRes val resId: Int)

    enum class ButtonAction { RETRY, REDIRECT_UPCOMING_DELIVERY }
}
