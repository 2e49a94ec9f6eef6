package com.zendemex.core.reactivationsharedui.model

/**
 * An error a reactivation screen shows in place of its content: the [message] and the retry
 * button's text. [EMPTY]: no error.
 */
data class ErrorUiModel(
    val message: String,
    val retryButtonText: String,
) {
    companion object {
        val EMPTY = ErrorUiModel("", "")
    }
}
