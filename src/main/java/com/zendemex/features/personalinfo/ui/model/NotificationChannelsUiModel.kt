/*
 * Holds whether the notifications button is shown, plus its visible label and its accessibility
 * description.
 */
package com.zendemex.features.personalinfo.ui.model

data class NotificationChannelsUiModel(
    val showNotificationsButton: Boolean,
    val notificationsButtonText: String,
    val notificationsButtonAccessibility: String
) {
    companion object {
        /**
         * EMPTY hides the button and leaves both texts blank.
         */
        val EMPTY = NotificationChannelsUiModel(
            showNotificationsButton = false,
            notificationsButtonText = "",
            notificationsButtonAccessibility = ""
        )
    }
}
