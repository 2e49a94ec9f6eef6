package com.zendemex.domain.customerwallet.model

/** The wallet's promises that the loyalty program gave, for the program's benefits asked for. */
data class LoyaltyBenefits(
    val promises: List<LoyaltyPromise>,
)
