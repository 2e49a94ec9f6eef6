package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

/**
 * eventLabel stays empty. The pipe-separated eventAction carries both the section and the
 * action.
 */
data class HelloFriendsCreditAchievementRemindFriendsEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    event = "RAF_CreditAchievementRemindFriends",
    eventAction = "creditAchievement|remindFriends",
    eventLabel = ""
)
