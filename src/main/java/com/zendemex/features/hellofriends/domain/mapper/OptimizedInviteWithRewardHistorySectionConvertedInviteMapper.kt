/*
 * Turns an invite history item into an invites-sent row with status fixed to CONVERTED, copying
 * id, email and creditToBeIssued; no other field of the item affects the result.
 */
package com.zendemex.features.hellofriends.domain.mapper

import com.zendemex.features.hellofriends.domain.model.InviteHistoryItem
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import javax.inject.Inject

class OptimizedInviteWithRewardHistorySectionConvertedInviteMapper @Inject constructor() {
    fun map(item: InviteHistoryItem): OptimizedInviteWithRewardHistorySection.InvitesSent.Item {
        return OptimizedInviteWithRewardHistorySection.InvitesSent.Item(
            id = item.id,
            email = item.email,
            status = OptimizedInviteWithRewardHistorySection.InvitesSent.Item.Status.CONVERTED,
            amount = item.creditToBeIssued
        )
    }
}
