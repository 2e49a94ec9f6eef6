/*
 * Event for clicking the remind-friends card in the credit section. It inherits the mycredit label
 * and varies only by the entry point it is given.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsOptimizedCreditAchievementRemindFriendsCardClickedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource,
) : HelloFriendsOptimizedCreditAchievementEvent(
    entryPointSource = entryPointSource,
    event = "RAF_SendFriendReminderClick",
    eventAction = "clickRemindFriend",
)
