/*
 * Turns a non-converted invite history item into an invites-sent row. Its status comes from
 * whether the invite can still be resent and whether its id is in the set reminded this session.
 */
package com.zendemex.features.hellofriends.domain.mapper

import com.zendemex.features.hellofriends.domain.model.InviteHistoryItem
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import javax.inject.Inject

class OptimizedInviteWithRewardHistorySectionNonConvertedInviteMapper @Inject constructor() {
    fun map(
        item: InviteHistoryItem,
        remindedIds: Set<String>
    ): OptimizedInviteWithRewardHistorySection.InvitesSent.Item {
        return OptimizedInviteWithRewardHistorySection.InvitesSent.Item(
            id = item.id,
            email = item.email,
            status = item.getStatus(remindedIds),
            amount = item.creditToBeIssued
        )
    }

    /**
     * Resend eligibility is checked first. An eligible item gets REMINDER_SENT_IN_CURRENT_SESSION
     * if remindedIds holds its id, otherwise NOT_REMINDED. Any ineligible item gets
     * REMINDER_SENT_IN_PREVIOUS_SESSION, even when its id is in remindedIds.
     */
    private fun InviteHistoryItem.getStatus(remindedIds: Set<String>) = when {
        isEligibleForResend && remindedIds.contains(id) -> {
            OptimizedInviteWithRewardHistorySection.InvitesSent.Item.Status.REMINDER_SENT_IN_CURRENT_SESSION
        }
        isEligibleForResend && !remindedIds.contains(id)  -> {
            OptimizedInviteWithRewardHistorySection.InvitesSent.Item.Status.NOT_REMINDED
        }
        else -> {
            OptimizedInviteWithRewardHistorySection.InvitesSent.Item.Status.REMINDER_SENT_IN_PREVIOUS_SESSION
        }
    }
}
