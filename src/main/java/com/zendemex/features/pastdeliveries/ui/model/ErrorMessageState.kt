package com.zendemex.features.pastdeliveries.ui.model

/** An error message to be shown once as a toast. */
sealed class ErrorMessageState {
    data object Hidden : ErrorMessageState()
    data class ShouldBeShown(val message: String) : ErrorMessageState()
}
