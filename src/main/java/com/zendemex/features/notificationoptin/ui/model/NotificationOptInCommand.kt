/*
 * Commands the opt-in reducer emits for its middleware: one loads the sheet's texts, and a sealed
 * Analytics group holds one command per logged step of the prompt.
 */
package com.zendemex.features.notificationoptin.ui.model

sealed interface NotificationOptInCommand {
    data object LoadTexts : NotificationOptInCommand

    /**
     * Grouped so the middleware can handle every analytics command in a single branch.
     */
    sealed interface Analytics : NotificationOptInCommand {
        data object PrePromptDisplayed : Analytics
        data object PrePromptContinueClicked : Analytics
        data object NativePromptDisplayed : Analytics
        data class NativePromptAnswered(val isPermissionGranted: Boolean) : Analytics
    }
}
