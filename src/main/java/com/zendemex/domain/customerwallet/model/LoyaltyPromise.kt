package com.zendemex.domain.customerwallet.model

import com.zendemex.benefit.api.model.BenefitRequestInfo

/** A promise the loyalty program gave, with its state in the program and the campaign it was asked for by. */
data class LoyaltyPromise(
    val promise: Promise,
    val campaignId: String,
    val benefitStatus: BenefitStatus,
    val benefitStatusForLoyalty: BenefitRequestInfo.BenefitStatus,
    val conflictedExpirationDate: String?,
)
