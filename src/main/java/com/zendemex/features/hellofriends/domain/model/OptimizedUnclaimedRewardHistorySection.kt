/*
 * Models the unclaimed reward history as a closed hierarchy: either no rewards exist, or rewards
 * exist and are either all claimed or listed for one country with a status per item.
 */
package com.zendemex.features.hellofriends.domain.model

import com.zendemex.country.api.model.Country

sealed interface OptimizedUnclaimedRewardHistorySection {
    data object NoRewardsAvailable : OptimizedUnclaimedRewardHistorySection

    /**
     * Nesting a sealed interface lets a when over RewardsAvailable cover StillToClaim and
     * AllClaimed without an else branch.
     */
    sealed interface RewardsAvailable : OptimizedUnclaimedRewardHistorySection {
        data class StillToClaim(
            val country: Country,
            val items: List<Item>
        ) : RewardsAvailable {
            data class Item(
                val id: String,
                val email: String,
                val amount: Int,
                val status: Status
            ) {
                enum class Status {
                    CLAIMABLE,
                    RETRY,
                    CLAIMED
                }
            }
        }

        data object AllClaimed : RewardsAvailable
    }
}
