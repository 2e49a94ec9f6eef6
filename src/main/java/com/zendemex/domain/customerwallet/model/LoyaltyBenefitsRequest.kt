package com.zendemex.domain.customerwallet.model

/** Asks for the loyalty program's benefits of one delivery [week]. */
data class LoyaltyBenefitsRequest(
    val week: String,
)
