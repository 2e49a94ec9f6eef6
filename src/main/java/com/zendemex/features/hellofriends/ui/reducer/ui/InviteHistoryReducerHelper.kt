/*
 * Builds updated copies of the invite history section model for reducers. One function swaps the
 * call to action of the item with a given id, and the other clears the section's
 * isShowClaimedVisible flag. Both return copies built with copy rather than changing the passed
 * model.
 */
package com.zendemex.features.hellofriends.ui.reducer.ui

import com.zendemex.features.hellofriends.ui.model.InviteHistoryItemCtaUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistoryItemUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionContentUiModel
import com.zendemex.features.hellofriends.ui.model.InviteHistorySectionUiModel

internal object InviteHistoryReducerHelper {
    fun getUpdatedInviteHistory(id: String, inviteHistory: InviteHistorySectionUiModel, cta: InviteHistoryItemCtaUiModel) =
        inviteHistory.copy(
            content = inviteHistory.content.run {
                // The id is looked up in both the unclaimed and the claimed lists, so the item
                // gets the new cta whichever list holds it. An id found in neither list leaves
                // both lists with the same items.
                copy(
                    unclaimedHistoryItems = getUpdatedHistoryItemsWithCta(id, unclaimedHistoryItems, cta),
                    claimedHistoryItems = getUpdatedHistoryItemsWithCta(id, claimedHistoryItems, cta)
                )
            }
        )

    // Helper reducer method that expands the invite history section so the claimed referral rewards are shown.
    fun getInviteHistoryWithClaimedInvites(inviteHistory: InviteHistorySectionUiModel) = inviteHistory.copy(
        content = inviteHistory.content.copy(
            isShowClaimedVisible = false
        )
    )

    private fun getUpdatedHistoryItemsWithCta(id: String, items: List<InviteHistoryItemUiModel>, cta: InviteHistoryItemCtaUiModel) =
        items.map { item ->
            if (item.id == id) {
                item.copy(cta = cta)
            } else {
                item
            }
        }
}
