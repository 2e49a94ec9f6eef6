/*
 * Assembles the unclaimed-rewards section when rewards exist. The header is fixed, with a
 * money-stack icon, a localised title and accessibility data from the provider, and the content
 * comes from the content mapper.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection.RewardsAvailable
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionHeaderUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class OptimizedUnclaimedRewardHistorySectionRewardsAvailableUiMapper @Inject constructor(
    private val stringProvider: SimpleStringProvider,
    private val contentUiMapper: OptimizedUnclaimedRewardHistorySectionRewardsAvailableContentUiMapper,
    private val accessibilityProvider: ExpandableSectionAccessibilityUiProvider,
) {

    /**
     * The header ignores the section, so AllClaimed and StillToClaim share the same header and
     * differ only in their content.
     */
    fun apply(
        section: RewardsAvailable
    ): OptimizedHistorySectionUiModel {
        return OptimizedHistorySectionUiModel(
            header = getHeader(),
            content = contentUiMapper.apply(section),
        )
    }

    private fun getHeader(): OptimizedHistorySectionHeaderUiModel {
        return OptimizedHistorySectionHeaderUiModel(
            icon = R.drawable.ic_money_stack_outline_24,
            title = stringProvider.getString(STRING_KEY_TITLE),
            accessibility = accessibilityProvider.get()
        )
    }

    private companion object {
        const val STRING_KEY_TITLE = "hellofriends.rewardsClaimingSection.title"
    }
}
