/*
 * Converts raw hello-share history entries into domain invite history items, one per entry and in
 * the same order.
 */
package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.HelloShareHistoryItemRaw
import com.zendemex.features.hellofriends.domain.model.InviteHistoryItem
import javax.inject.Inject

class HelloShareHistoryItemMapper @Inject constructor() {
    fun toDomain(list: List<HelloShareHistoryItemRaw>): List<InviteHistoryItem> = list.map { toDomain(it) }

    /**
     * Unlike the freebie mapper, this one turns the raw id into a string, takes the email from
     * refereeEmail and keeps the raw credit value, so both history kinds share one
     * InviteHistoryItem shape.
     */
    private fun toDomain(helloShareHistoryItemRaw: HelloShareHistoryItemRaw): InviteHistoryItem {
        return InviteHistoryItem(
            id = helloShareHistoryItemRaw.id.toString(),
            email = helloShareHistoryItemRaw.refereeEmail,
            isEligibleForResend = helloShareHistoryItemRaw.isEligibleForResend,
            isRedeemed = helloShareHistoryItemRaw.isRedeemed,
            creditToBeIssued = helloShareHistoryItemRaw.creditToBeIssued,
        )
    }
}
