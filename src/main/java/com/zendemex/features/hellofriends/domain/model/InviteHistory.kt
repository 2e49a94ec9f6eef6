/*
 * Holds a total count beside separate lists of unclaimed and claimed invites.
 */
package com.zendemex.features.hellofriends.domain.model

/**
 * The count is stored on its own and is not computed from the sizes of the two lists.
 */
data class InviteHistory(
    val count: Int,
    val unclaimedInvites: List<InviteHistoryItem>,
    val claimedInvites: List<InviteHistoryItem>
) {
    companion object {
        private val EMPTY = InviteHistory(0, emptyList(), emptyList())
    }
}
