package com.zendemex.features.notificationoptin.ui.model

/**
 * The notification opt-in sheet: its texts and whether it is done (the customer answered the
 * system's permission prompt).
 */
data class NotificationOptInState(
    val title: String,
    val description: String,
    val ctaText: String,
    val shouldDismissDialog: Boolean,
) {
    companion object {
        val EMPTY = NotificationOptInState(title = "", description = "", ctaText = "", shouldDismissDialog = false)
    }
}
