/*
 * Event for clicking the invite-friends card in the credit section. As a data class, two instances
 * are equal whenever their entry points match.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsOptimizedCreditAchievementInviteFriendsCardClickedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource,
) : HelloFriendsOptimizedCreditAchievementEvent(
    entryPointSource = entryPointSource,
    event = "RAF_SendInviteClick",
    eventAction = "clickSendInvite",
)
