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
}
