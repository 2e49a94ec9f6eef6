/*
 * Freebie history section: NoData, or Data holding the invite history and a freebie count.
 */
package com.zendemex.features.hellofriends.domain.model

sealed class FreebieHistorySection {
    data object NoData : FreebieHistorySection()

    data class Data(
        val inviteHistory: InviteHistory,
        val freebieCount: Int
    ) : FreebieHistorySection()
}
