/*
 * Builds the claimed or unclaimed status label for invite-history rows, looking up localised text
 * by key through StringProvider. The two methods differ only in the claimed text: freebie rows use
 * the claimed key and HelloShare rows use the credit-earned key. Both unclaimed branches share one
 * key and carry no icon.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.ClaimedStatusUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloFriendsInviteHistoryClaimedStatusMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    /**
     * true gives Claimed with the green checkmark and the freebie claimed text; false gives
     * Unclaimed with text only.
     */
    fun getFreebieHistoryClaimedStatus(isRedeemed: Boolean): ClaimedStatusUiModel =
        if (isRedeemed) {
            ClaimedStatusUiModel.Claimed(
                icon = R.drawable.ic_checkmark_green,
                statusText = stringProvider.getString(FREEBIE_HISTORY_CLAIMED),
            )
        } else {
            ClaimedStatusUiModel.Unclaimed(
                statusText = stringProvider.getString(INVITE_HISTORY_UNCLAIMED),
            )
        }

    /**
     * Same shape as the freebie variant, but a redeemed HelloShare invite shows the credit-earned
     * text instead of the claimed text.
     */
    fun getHelloShareHistoryClaimedStatus(isRedeemed: Boolean): ClaimedStatusUiModel =
        if (isRedeemed) {
            ClaimedStatusUiModel.Claimed(
                icon = R.drawable.ic_checkmark_green,
                statusText = stringProvider.getString(HELLO_SHARE_HISTORY_CREDIT_EARNED),
            )
        } else {
            ClaimedStatusUiModel.Unclaimed(
                statusText = stringProvider.getString(INVITE_HISTORY_UNCLAIMED),
            )
        }

    /**
     * Keys are resolved by StringProvider at each call, so renaming one changes which text every
     * row shows.
     */
    internal companion object {
        private const val FREEBIE_HISTORY_CLAIMED = "hellofriends.freebieHistory.claimed.text"
        private const val HELLO_SHARE_HISTORY_CREDIT_EARNED = "hellofriends.helloShareHistory.creditEarned.text"
        private const val INVITE_HISTORY_UNCLAIMED = "hellofriends.inviteHistory.unClaimed.text"
    }
}
