/*
 * UI events from the freebie history; the data-class events carry an expansion flag or an invite's
 * id and email.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

sealed class FreebieHistory : Ui() {
    data object OnShowClaimed : FreebieHistory()
    data class OnActionClicked(val isExpanded: Boolean) : FreebieHistory()
    data class OnResendInvite(val id: String, val email: String) : FreebieHistory()
}
