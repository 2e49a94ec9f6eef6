/*
 * Event for expanding the my-credit section. It is built on the credit base, so its label is
 * mycredit, and the entry point is its only data.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsOptimizedCreditAchievementSectionExpandedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource,
) : HelloFriendsOptimizedCreditAchievementEvent(
    entryPointSource = entryPointSource,
    event = "RAF_MyCreditExpand",
    eventAction = "expandMyCredit",
)
