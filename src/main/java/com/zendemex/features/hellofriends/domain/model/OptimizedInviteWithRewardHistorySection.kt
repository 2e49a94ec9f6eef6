/*
 * Models the invite history section as either no invites sent or a country-specific amount with
 * invites split into non-converted and converted lists, each item carrying an id, email, amount
 * and status.
 */
package com.zendemex.features.hellofriends.domain.model

import com.zendemex.country.api.model.Country

sealed interface OptimizedInviteWithRewardHistorySection {
  data object NoInvitesSent : OptimizedInviteWithRewardHistorySection
  data class InvitesSent(
    val amount: Int,
    val country: Country,
    val nonConvertedInvites: List<Item>,
    val convertedInvites: List<Item>,
    val isOneProgramEnabled: Boolean
  ) : OptimizedInviteWithRewardHistorySection {
    data class Item(
      val id: String,
      val email: String,
      val amount: Int,
      val status: Status
    ) {
      enum class Status { NOT_REMINDED, REMINDER_SENT_IN_CURRENT_SESSION, REMINDER_SENT_IN_PREVIOUS_SESSION, CONVERTED }
    }
  }
}
