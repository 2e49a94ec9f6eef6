package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

/**
 * featureValue stays empty. The pipe-separated featureName carries both the section and the
 * action.
 */
data class HelloFriendsCreditAchievementRemindFriendsEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    eventName = "RAF_CreditAchievementRemindFriends",
    featureName = "creditAchievement|remindFriends",
    featureValue = ""
)
