package com.zendemex.domain.customerwallet.model

import com.zendemex.benefit.api.model.BenefitRequestInfo

/** Asks for the wallet's promises of the loyalty program's [benefits] (by campaign, or by voucher code once issued). */
data class LoyaltyBenefitsRequest(
    val benefits: List<BenefitRequestInfo>,
)
