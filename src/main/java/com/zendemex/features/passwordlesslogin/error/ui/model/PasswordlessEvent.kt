/*
 * Analytics events of the passwordless flow; each constant's eventName is the exact string sent to
 * the analytics backend.
 */
package com.zendemex.features.passwordlesslogin.error.ui.model

/**
 * Analytics events of the passwordless sign-in flow.
 */
enum class PasswordlessEvent(val eventName: String) {
    ResendEmailClicked("PasswordlessLogin_ResendEmailClicked"),
    ResendConfirmationClosed("PasswordlessLogin_ResendConfirmationClosed"),
    RequestNewLinkClicked("PasswordlessLogin_RequestNewLinkClicked")
}
