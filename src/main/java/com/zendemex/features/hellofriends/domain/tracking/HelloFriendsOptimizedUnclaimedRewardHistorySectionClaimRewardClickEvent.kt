/*
 * Event for the claim button in the unclaimed-rewards section. It extends the general tracking
 * base rather than the credit base, so its label is claimrewards.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsOptimizedUnclaimedRewardHistorySectionClaimRewardClickEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource,
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    event = "RAF_ClaimRewardsClaimCTAClick",
    eventAction = "claimRewardsClaimCTAClick",
    eventLabel = "claimrewards",
)
