/*
 * Holds the invite history section's content, with unclaimed and claimed rows in separate lists
 * beside the empty-history model and the show-claimed button's text and visibility.
 */
package com.zendemex.features.hellofriends.ui.model

data class InviteHistorySectionContentUiModel(
    val emptyHistory: EmptyHistoryUiModel,
    val unclaimedHistoryItems: List<InviteHistoryItemUiModel>,
    val claimedHistoryItems: List<InviteHistoryItemUiModel>,
    val showClaimedButtonText: String,
    val isShowClaimedVisible: Boolean
) {
    companion object {
        /**
         * Starts with no rows in either list, empty button text and the show-claimed button
         * hidden.
         */
        val EMPTY = InviteHistorySectionContentUiModel(
            emptyHistory = EmptyHistoryUiModel.EMPTY,
            unclaimedHistoryItems = emptyList(),
            claimedHistoryItems = emptyList(),
            showClaimedButtonText = "",
            isShowClaimedVisible = false
        )
    }
}
