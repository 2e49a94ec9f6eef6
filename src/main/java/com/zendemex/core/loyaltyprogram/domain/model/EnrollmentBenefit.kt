package com.zendemex.core.loyaltyprogram.domain.model

import com.zendemex.benefit.api.model.BenefitRequestInfo

/**
 * A voucher a milestone of the enrollment grants, with its state for the customer and the orders
 * still needed to unlock it ([distanceToUnlock]).
 */
data class EnrollmentBenefit(
    val voucherCampaignId: String,
    val voucherCode: String?,
    val description: String,
    val status: BenefitRequestInfo.BenefitStatus,
    val conflictedExpirationDate: String?,
    val distanceToUnlock: Int,
)
