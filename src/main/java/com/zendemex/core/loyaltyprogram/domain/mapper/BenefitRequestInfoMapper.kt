/*
 * Turns enrollment benefits into benefit request records, one for each input in the same order, so
 * an empty list gives an empty list.
 */
package com.zendemex.core.loyaltyprogram.domain.mapper

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentBenefit

class BenefitRequestInfoMapper {

    fun apply(benefits: List<EnrollmentBenefit>) = benefits
        .map {
            // The voucher campaign id and code together form the benefit id, while status,
            // conflicted expiration date and distance to unlock pass through as is.
            BenefitRequestInfo(
                benefitId = BenefitRequestInfo.BenefitId(
                    campaignId = it.voucherCampaignId,
                    code = it.voucherCode
                ),
                status = it.status,
                conflictedExpirationDate = it.conflictedExpirationDate,
                distanceToUnlock = it.distanceToUnlock
            )
        }
}
