/*
 * Supplies the three states of the remind button on an invite-history row, each with an icon, an
 * accessibility description and button text. Disabled and Enabled use the same bell icon and
 * default key and differ only in their model type. Sent switches to the green checkmark and the
 * sent key. Each call resolves its strings again and builds a new model.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.InviteHistoryItemCtaUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloFriendsInviteHistoryCtaUiMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    /**
     * iconDescription and buttonText resolve the same key, so the accessibility description
     * matches the visible label.
     */
    fun getDisabledCtaUiModel(): InviteHistoryItemCtaUiModel.Disabled =
        InviteHistoryItemCtaUiModel.Disabled(
            icon = R.drawable.ic_bell_outline_24,
            iconDescription = stringProvider.getString(INVITE_HISTORY_REMIND_DEFAULT),
            buttonText = stringProvider.getString(INVITE_HISTORY_REMIND_DEFAULT),
        )

    /**
     * Its content is identical to the disabled model; only the returned subtype tells the UI that
     * the button can be pressed.
     */
    fun getEnabledCtaUiModel(): InviteHistoryItemCtaUiModel.Enabled =
        InviteHistoryItemCtaUiModel.Enabled(
            icon = R.drawable.ic_bell_outline_24,
            iconDescription = stringProvider.getString(INVITE_HISTORY_REMIND_DEFAULT),
            buttonText = stringProvider.getString(INVITE_HISTORY_REMIND_DEFAULT),
        )

    /**
     * Used after a reminder goes out; the checkmark and sent text replace the bell and default
     * text.
     */
    fun getSentCtaUiModel(): InviteHistoryItemCtaUiModel.Sent =
        InviteHistoryItemCtaUiModel.Sent(
            icon = R.drawable.ic_checkmark_green,
            iconDescription = stringProvider.getString(INVITE_HISTORY_REMIND_SENT),
            buttonText = stringProvider.getString(INVITE_HISTORY_REMIND_SENT),
        )

    /**
     * Two keys cover all three states: the default key for Disabled and Enabled, and the sent key
     * for Sent.
     */
    internal companion object {
        private const val INVITE_HISTORY_REMIND_DEFAULT = "hellofriends.inviteHistory.RemindButton.default.text"
        private const val INVITE_HISTORY_REMIND_SENT = "hellofriends.inviteHistory.RemindButton.inviteSent.text"
    }
}
