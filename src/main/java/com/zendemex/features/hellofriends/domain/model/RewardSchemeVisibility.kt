package com.zendemex.features.hellofriends.domain.model

/**
 * Whether the popup announcing a higher referral reward is due.
 */
sealed class RewardSchemeVisibility {
    data object Show : RewardSchemeVisibility()
    data object Hide : RewardSchemeVisibility()
}
