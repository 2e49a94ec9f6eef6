package com.zendemex.core.loyaltyprogram.domain.model

import com.zendemex.benefit.api.model.BenefitRequestInfo

/**
 * A benefit a program milestone grants, with the text that describes it and the voucher campaign
 * behind it.
 */
internal data class ProgramBenefit(
    val id: String,
    val description: String,
    val voucherCampaignId: String,
    val status: BenefitRequestInfo.BenefitStatus,
)
