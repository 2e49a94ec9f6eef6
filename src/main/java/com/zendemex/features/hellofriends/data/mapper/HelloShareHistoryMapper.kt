package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.HelloShareHistoryRaw
import com.zendemex.features.hellofriends.domain.model.InviteHistory
import javax.inject.Inject

class HelloShareHistoryMapper @Inject constructor(
    private val itemMapper: HelloShareHistoryItemMapper,
) {
    /**
     * Like the free box history: one item per id, redeemed invites apart from the others, and the
     * count of all distinct invites.
     */
    fun toDomain(raw: HelloShareHistoryRaw): InviteHistory {
        val items = itemMapper.toDomain(raw.items).distinctBy { item -> item.id }
        val (redeemedItems, invites) = items.partition { it.isRedeemed }
        return InviteHistory(items.size, invites, redeemedItems)
    }
}
