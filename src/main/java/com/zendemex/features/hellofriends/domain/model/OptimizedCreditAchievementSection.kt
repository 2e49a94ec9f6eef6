/*
 * Models the credit achievement section as either no data or a country-specific credit amount with
 * three subsections, each either unavailable or available with a badge that may or may not carry
 * an amount.
 */
package com.zendemex.features.hellofriends.domain.model

import com.zendemex.country.api.model.Country

sealed interface OptimizedCreditAchievementSection {
  data object NoData : OptimizedCreditAchievementSection
  data class Data(
    val creditAmount: Int,
    val country: Country,
    val inviteSubsection: Subsection,
    val reminderSubsection: Subsection,
    val rewardClaimSubsection: Subsection
  ) : OptimizedCreditAchievementSection {

    sealed interface Subsection {
      data class Available(val badge: CreditAchievementBadge) : Subsection
      data object NotAvailable : Subsection
    }

    sealed interface CreditAchievementBadge {
      data class Available(val amount: Int) : CreditAchievementBadge
      data object NotAvailable : CreditAchievementBadge
    }
  }
}
