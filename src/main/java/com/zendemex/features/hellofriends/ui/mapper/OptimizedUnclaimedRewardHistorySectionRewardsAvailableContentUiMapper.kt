/*
 * Builds the expandable content of the unclaimed-rewards section from its domain state. When every
 * reward is claimed, the content has no rows and shows an open-gift image with a localised
 * message. Otherwise each pending reward becomes a row whose subtitle and button come from its
 * status. Neither branch produces optional items, and the subtitle keys are the same ones the
 * sent-invites item mapper uses.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection.RewardsAvailable
import com.zendemex.features.hellofriends.ui.model.OptimizedHistoryItemUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistoryItemUiModel.Cta
import com.zendemex.features.hellofriends.ui.model.OptimizedHistoryItemUiModel.Subtitle
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionContentUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionContentUiModel.NoContentPlaceholder
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class OptimizedUnclaimedRewardHistorySectionRewardsAvailableContentUiMapper @Inject constructor(
    private val stringProvider: SimpleStringProvider,
) {

    fun apply(
        item: RewardsAvailable,
    ): OptimizedHistorySectionContentUiModel = when (item) {
        // The when covers every RewardsAvailable case, so a new subtype needs a branch here before
        // this compiles.
        RewardsAvailable.AllClaimed -> getAllClaimedContent()
        is RewardsAvailable.StillToClaim -> getStillToClaimContent(item)
    }

    /**
     * Empty item lists together with a real placeholder mark the all-claimed state. The button
     * text is empty because there are no optional items to reveal.
     */
    private fun getAllClaimedContent(): OptimizedHistorySectionContentUiModel {
        return OptimizedHistorySectionContentUiModel(
            items = emptyList(),
            optionalItems = emptyList(),
            showOptionalItemsButtonText = "",
            noContentPlaceholder = OptimizedHistorySectionContentUiModel.NoContentPlaceholder(
                image = R.drawable.img_gift_open,
                text = stringProvider.getString(STRING_KEY_ALL_CLAIMED_PLACEHOLDER)
            )
        )
    }

    private fun getStillToClaimContent(
        section: RewardsAvailable.StillToClaim,
    ): OptimizedHistorySectionContentUiModel {
        // Rows are mapped inline here rather than through a separate item mapper. Each row takes
        // its id and email from the item, and the section's country is used for the amount.
        return OptimizedHistorySectionContentUiModel(
            items = section.items.map { item ->
                OptimizedHistoryItemUiModel(
                    id = item.id,
                    title = item.email,
                    subtitle = getSubtitle(item.status, item.amount, section.country),
                    cta = getCta(item.status)
                )
            },
            optionalItems = emptyList(),
            showOptionalItemsButtonText = "",
            noContentPlaceholder = NoContentPlaceholder.EMPTY
        )
    }

    private fun getSubtitle(
        status: RewardsAvailable.StillToClaim.Item.Status,
        amount: Int,
        country: Country
    ): Subtitle {
        // Only CLAIMED counts as claimed: its subtitle uses the claimed key and is highlighted,
        // while CLAIMABLE and RETRY both use the not-claimed key.
        val isClaimed = status == RewardsAvailable.StillToClaim.Item.Status.CLAIMED
        val key = if (isClaimed) STRING_KEY_CONVERTED_SUBTITLE else STRING_KEY_NOT_CONVERTED_SUBTITLE
        val formattedAmount = country.formatMoney(amount, showDecimals = true)
        // Every [AMOUNT] in the looked-up string is replaced with the formatted amount.
        return Subtitle(
            text = stringProvider.getString(key)
                .replace(STRING_KEY_AMOUNT_PLACEHOLDER, formattedAmount),
            isHighlighted = isClaimed
        )
    }

    private fun getCta(status: RewardsAvailable.StillToClaim.Item.Status): OptimizedHistoryItemUiModel.Cta {
        // CLAIMABLE and RETRY both give an enabled button that differs only in its label. CLAIMED
        // gives a disabled button with empty tooltip text.
        return when (status) {
            RewardsAvailable.StillToClaim.Item.Status.CLAIMABLE ->
                Cta.Enabled(text = stringProvider.getString(STRING_KEY_CTA_CLAIM))
            RewardsAvailable.StillToClaim.Item.Status.RETRY ->
                Cta.Enabled(text = stringProvider.getString(STRING_KEY_CTA_RETRY))
            RewardsAvailable.StillToClaim.Item.Status.CLAIMED ->
                Cta.Disabled(
                    text = stringProvider.getString(STRING_KEY_CTA_CLAIMED),
                    tooltipText = ""
                )
        }
    }

    private companion object {
        const val STRING_KEY_ALL_CLAIMED_PLACEHOLDER = "hellofriends.rewardsClaimingSection.allCreditsClaimedPlaceholder.text"
        const val STRING_KEY_AMOUNT_PLACEHOLDER = "[AMOUNT]"

        const val STRING_KEY_NOT_CONVERTED_SUBTITLE = "hellofriends.inviteHistory.reward.subtitle.notClaimed"
        const val STRING_KEY_CONVERTED_SUBTITLE = "hellofriends.inviteHistory.reward.subtitle.claimed"
        const val STRING_KEY_CTA_CLAIM = "hellofriends.inviteHistory.reward.cta.claim"
        const val STRING_KEY_CTA_RETRY = "hellofriends.inviteHistory.reward.cta.retry"
        const val STRING_KEY_CTA_CLAIMED = "hellofriends.inviteHistory.reward.cta.claimed"
    }
}
