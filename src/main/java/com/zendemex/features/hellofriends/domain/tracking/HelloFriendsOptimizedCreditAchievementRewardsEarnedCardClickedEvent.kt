/*
 * Event for clicking the rewards-earned card. Its event name is RAF_ClaimRewardsClick and its
 * action is clickClaimReward, and it inherits the fixed mycredit label.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsOptimizedCreditAchievementRewardsEarnedCardClickedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource,
) : HelloFriendsOptimizedCreditAchievementEvent(
    entryPointSource = entryPointSource,
    event = "RAF_ClaimRewardsClick",
    eventAction = "clickClaimReward",
)
