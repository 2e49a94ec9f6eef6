package com.zendemex.domain.customerwallet.model

/** The wallet benefits of a week that come from the loyalty program. */
data class LoyaltyBenefits(
    val benefits: List<WalletBenefitInfo>,
)
