/*
 * Picks the UI model for the unclaimed-rewards section. NoRewardsAvailable yields the shared EMPTY
 * model, and any RewardsAvailable value, smart-cast by the is check, is passed to the
 * rewards-available mapper.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionUiModel
import javax.inject.Inject

class OptimizedUnclaimedRewardHistorySectionUiMapper @Inject constructor(
    private val rewardsAvailableUiMapper: OptimizedUnclaimedRewardHistorySectionRewardsAvailableUiMapper
) {

    fun apply(
        section: OptimizedUnclaimedRewardHistorySection
    ): OptimizedHistorySectionUiModel = when (section) {
        OptimizedUnclaimedRewardHistorySection.NoRewardsAvailable -> OptimizedHistorySectionUiModel.EMPTY
        is OptimizedUnclaimedRewardHistorySection.RewardsAvailable -> rewardsAvailableUiMapper.apply(section)
    }
}
