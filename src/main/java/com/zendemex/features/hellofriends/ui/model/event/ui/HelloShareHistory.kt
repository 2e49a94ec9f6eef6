/*
 * UI events from the hello-share history; the data-class events carry an expansion flag or an
 * invite's id and email.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

sealed class HelloShareHistory : Ui() {
    data object OnShowClaimed : HelloShareHistory()
    data class OnActionClicked(val isExpanded: Boolean) : HelloShareHistory()
    data class OnResendInvite(val id: String, val email: String) : HelloShareHistory()
}
