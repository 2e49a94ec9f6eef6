package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.discountcommunication

/**
 * The snackbar of the deliveries screen: hidden, or a message with an optional action.
 */
sealed class SnackbarUiModel {

    object None : SnackbarUiModel()

    data class Visible(
        private val text: String,
        private val undoText: String,
        val source: Source,
    ) : SnackbarUiModel() {
        val messageText: String get() = text
        val actionText: String get() = undoText
    }

    enum class Source { DONATION, MEAL_CHOICE }
}
