/*
 * Maps raw freebie history into an InviteHistory, dropping repeated ids and splitting redeemed
 * items from open invites.
 */
package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.FreebieHistoryRaw
import com.zendemex.features.hellofriends.domain.model.InviteHistory
import javax.inject.Inject

class FreebieHistoryMapper @Inject constructor(
    private val itemMapper: FreebieHistoryItemMapper,
) {
    fun toDomain(freebieHistoryRaw: FreebieHistoryRaw): InviteHistory {
        // distinctBy keeps the first item for each id, so ids a, b, a yield a, b.
        val items = itemMapper.toDomain(freebieHistoryRaw.items).distinctBy { item -> item.id }
        val (redeemedItems, invites) = items.partition { it.isRedeemed }
        // The total counts both groups after deduplication, redeemed items included.
        val totalInvites = items.size
        return InviteHistory(totalInvites, invites, redeemedItems)
    }
}
