/*
 * UI events from the credit achievement section: two stateless objects, and OnRemindFriends, which
 * carries a Boolean flag.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

sealed class CreditAchievement : Ui() {
    data object OnSendMoreInvites : CreditAchievement()
    data object OnActionClicked : CreditAchievement()
    data class OnRemindFriends(val forceExpandHelloShareHistory: Boolean) : CreditAchievement()
}
