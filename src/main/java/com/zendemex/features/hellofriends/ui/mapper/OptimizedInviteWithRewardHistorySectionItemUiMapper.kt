/*
 * Turns one sent-invite domain item into a history row UI model for a given country. apply copies
 * id and email straight across, while getSubtitle and getCta derive the text and button state from
 * the item's status. Both read localised strings through the injected provider on every call, and
 * the class keeps no state of its own.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection.InvitesSent
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection.InvitesSent.Item.Status.CONVERTED
import com.zendemex.features.hellofriends.ui.model.OptimizedHistoryItemUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class OptimizedInviteWithRewardHistorySectionItemUiMapper @Inject constructor(
    private val stringProvider: SimpleStringProvider,
) {

    fun apply(
        item: InvitesSent.Item,
        country: Country,
    ): OptimizedHistoryItemUiModel {
        return OptimizedHistoryItemUiModel(
            id = item.id,
            title = item.email,
            subtitle = getSubtitle(item.status, item.amount, country),
            cta = getCta(item.status)
        )
    }

    private fun getSubtitle(
        status: InvitesSent.Item.Status,
        amount: Int,
        country: Country
    ): OptimizedHistoryItemUiModel.Subtitle {
        // The amount is formatted through the country passed to apply, with decimals requested,
        // before it is put into whichever subtitle string is chosen below.
        val formattedAmount = country.formatMoney(amount, showDecimals = true)
        // Only CONVERTED picks the claimed key and sets isHighlighted, and every other status
        // shares the not-claimed key. String.replace swaps every [AMOUNT] occurrence and leaves
        // the text unchanged if the localised string has none.
        return OptimizedHistoryItemUiModel.Subtitle(
            text = stringProvider.getString(
                key = if (status == CONVERTED) STRING_KEY_CONVERTED_SUBTITLE else STRING_KEY_NOT_CONVERTED_SUBTITLE
            )
                .replace(STRING_KEY_AMOUNT_PLACEHOLDER, formattedAmount),
            isHighlighted = status == CONVERTED
        )
    }

    private fun getCta(
        status: InvitesSent.Item.Status
    ): OptimizedHistoryItemUiModel.Cta {
        // The when is the return value, so it must cover every status, and a new status stops
        // compilation here until it gets a branch. REMINDER_SENT_IN_PREVIOUS_SESSION shows the
        // remind label but is disabled with the same tooltip as a reminder sent in this session,
        // and converted invites get no button.
        return when (status) {
            InvitesSent.Item.Status.NOT_REMINDED ->
                OptimizedHistoryItemUiModel.Cta.Enabled(
                    text = stringProvider.getString(STRING_KEY_CTA_REMIND)
                )

            InvitesSent.Item.Status.REMINDER_SENT_IN_CURRENT_SESSION ->
                OptimizedHistoryItemUiModel.Cta.Disabled(
                    text = stringProvider.getString(STRING_KEY_CTA_REMINDER_SENT),
                    tooltipText = stringProvider.getString(STRING_KEY_ACTION_DISABLED)
                )

            InvitesSent.Item.Status.REMINDER_SENT_IN_PREVIOUS_SESSION ->
                OptimizedHistoryItemUiModel.Cta.Disabled(
                    text = stringProvider.getString(STRING_KEY_CTA_REMIND),
                    tooltipText = stringProvider.getString(STRING_KEY_ACTION_DISABLED)
                )

            InvitesSent.Item.Status.CONVERTED -> OptimizedHistoryItemUiModel.Cta.None
        }
    }

    private companion object {
        const val STRING_KEY_AMOUNT_PLACEHOLDER = "[AMOUNT]"

        const val STRING_KEY_NOT_CONVERTED_SUBTITLE = "hellofriends.inviteHistory.reward.subtitle.notClaimed"
        const val STRING_KEY_CONVERTED_SUBTITLE = "hellofriends.inviteHistory.reward.subtitle.claimed"
        const val STRING_KEY_CTA_REMIND = "hellofriends.inviteHistory.reward.cta.remind"
        const val STRING_KEY_CTA_REMINDER_SENT = "hellofriends.inviteHistory.reward.cta.reminderSent"
        const val STRING_KEY_ACTION_DISABLED = "hellofriends.inviteHistory.RemindButton.toolTip.text"
    }
}
