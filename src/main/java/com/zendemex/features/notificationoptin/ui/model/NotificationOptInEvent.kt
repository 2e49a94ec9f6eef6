/*
 * Events the opt-in reducer consumes, split into Ui events from the sheet and the system prompt,
 * and Internal results coming back from the middleware.
 */
package com.zendemex.features.notificationoptin.ui.model

sealed interface NotificationOptInEvent {
    sealed interface Ui : NotificationOptInEvent {
        data object Init : Ui
        data object OnContinueButtonClicked : Ui
        data object OnNativeDialogViewed : Ui
        /**
         * Carries the system prompt's answer, true when the permission was granted.
         */
        data class OnNativePromptButtonClicked(val isPermissionGranted: Boolean) : Ui
    }

    sealed interface Internal : NotificationOptInEvent {
        data class TextsLoaded(val title: String, val description: String, val ctaText: String) : Internal
    }
}
