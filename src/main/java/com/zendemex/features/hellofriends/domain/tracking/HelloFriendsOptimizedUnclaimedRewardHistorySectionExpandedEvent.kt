/*
 * Event for expanding the unclaimed-rewards section. Its label is claimrewards, the same as the
 * section's claim-button event, while its event name and action differ.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsOptimizedUnclaimedRewardHistorySectionExpandedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource,
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    event = "RAF_ClaimRewardsExpand",
    eventAction = "expandClaimRewards",
    eventLabel = "claimrewards",
)
