package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

/**
 * Same shape as the remind-friends event. Only the name strings differ, and eventLabel stays
 * empty.
 */
data class HelloFriendsCreditAchievementSendMoreInvitesEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    event = "RAF_CreditAchievementSendMoreInvites",
    eventAction = "creditAchievement|sendMoreInvites",
    eventLabel = ""
)
