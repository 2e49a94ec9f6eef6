/*
 * Sealed Ui events for the credit achievement section: three payload-free card clicks and one
 * action click carrying isExpanded.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

sealed class OptimizedCreditAchievement : Ui() {

    data class OnActionClicked(
        val isExpanded: Boolean,
    ) : OptimizedCreditAchievement()

    data object OnInviteFriendsCardClicked : OptimizedCreditAchievement()

    data object OnRemindFriendsCardClicked : OptimizedCreditAchievement()

    data object OnRewardsEarnedCardClicked : OptimizedCreditAchievement()
}
