package com.zendemex.features.accountdeletion.ui.analytics.event.model

/**
 * The steps of the account deletion flow that are tracked, with the event's action and label.
 */
enum class AccountDeletionTrackingEvent(val action: String, val label: String) {
    GO_TO_WEBSITE("cancelSubscription", "goToWebsite"),
    SEND_EMAIL("requestDeletion", "sendEmail"),
    SEND_REQUEST_CONFIRM("requestDeletion", "confirm"),
    SEND_REQUEST_CANCEL("requestDeletion", "cancel"),
}
