/*
 * Converts raw freebie history entries into domain invite history items, one per entry and in the
 * same order.
 */
package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.FreebieHistoryItemRaw
import com.zendemex.features.hellofriends.domain.model.InviteHistoryItem
import javax.inject.Inject

class FreebieHistoryItemMapper @Inject constructor() {
    fun toDomain(list: List<FreebieHistoryItemRaw>): List<InviteHistoryItem> = list.map { toDomain(it) }

    /**
     * No credit value is read from the raw entry, so every mapped item gets creditToBeIssued of 0;
     * id and email pass through unchanged.
     */
    private fun toDomain(freebieHistoryItemRaw: FreebieHistoryItemRaw): InviteHistoryItem {
        return InviteHistoryItem(
            id = freebieHistoryItemRaw.id,
            email = freebieHistoryItemRaw.email,
            isEligibleForResend = freebieHistoryItemRaw.isEligibleForResend,
            isRedeemed = freebieHistoryItemRaw.isRedeemed,
            creditToBeIssued = 0,
        )
    }
}
