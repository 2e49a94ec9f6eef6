/*
 * Turns each benefit of a milestone into one benefit request info, keeping their count and order.
 * A milestone with no benefits yields an empty list.
 */
package com.zendemex.features.loyaltyprogram.onboarding.domain.mapper

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.core.loyaltyprogram.domain.model.ProgramBenefit
import com.zendemex.core.loyaltyprogram.domain.model.ProgramMilestone

internal class ProgramMilestoneBenefitsRequestInfoMapper {

    fun apply(milestone: ProgramMilestone): List<BenefitRequestInfo> {
        return milestone.benefits.map {
            // The benefit's status is carried over, while the last two arguments are always null
            // and 0.
            BenefitRequestInfo(
                getBenefitId(it),
                it.status,
                null,
                0,
            )
        }
    }

    /**
     * The id is built from the voucher campaign id, with null as its second value.
     */
    private fun getBenefitId(programBenefit: ProgramBenefit): BenefitRequestInfo.BenefitId {
        return BenefitRequestInfo.BenefitId(programBenefit.voucherCampaignId, null)
    }
}
