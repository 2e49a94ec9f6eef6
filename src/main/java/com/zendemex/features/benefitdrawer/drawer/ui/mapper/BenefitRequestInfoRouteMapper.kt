package com.zendemex.features.benefitdrawer.drawer.ui.mapper

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.route.BenefitDrawerLoyaltyRoute

/**
 * A benefit as the loyalty drawer's route carries it (serializable, its state by name).
 */
class BenefitRequestInfoRouteMapper {

    fun mapToBenefitRequestInfoRoute(benefit: BenefitRequestInfo) = BenefitDrawerLoyaltyRoute.BenefitRequestInfoRoute(
        campaignId = benefit.benefitId.campaignId,
        voucher = benefit.benefitId.code,
        redeemBy = benefit.conflictedExpirationDate,
        status = benefit.status.name,
        distanceToUnlock = benefit.distanceToUnlock,
    )

    /** Back from the route: an unknown or missing state counts as locked, a missing distance as 0. */
    fun mapFromBenefitRequestInfoRoute(
        campaignId: String,
        voucher: String?,
        redeemBy: String?,
        status: String?,
        distanceToUnlock: Int?,
    ) = BenefitRequestInfo(
        benefitId = BenefitRequestInfo.BenefitId(campaignId = campaignId, code = voucher),
        status = BenefitRequestInfo.BenefitStatus.entries.firstOrNull { it.name == status }
            ?: BenefitRequestInfo.BenefitStatus.LOCKED,
        conflictedExpirationDate = redeemBy,
        distanceToUnlock = distanceToUnlock ?: 0,
    )
}
