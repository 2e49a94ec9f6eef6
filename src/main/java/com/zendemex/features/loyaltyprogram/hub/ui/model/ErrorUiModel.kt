package com.zendemex.features.loyaltyprogram.hub.ui.model

/**
 * What the hub shows when its data could not be loaded, with a retry button.
 */
data class ErrorUiModel(
    val title: String,
    val description: String,
    val cta: Cta,
) {
    data class Cta(
        val text: String,
        val isFetching: Boolean,
    )
}
