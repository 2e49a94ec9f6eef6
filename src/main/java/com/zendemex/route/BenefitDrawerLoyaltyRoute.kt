package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens the benefits drawer of the loyalty program with [benefits].
 */
data class BenefitDrawerLoyaltyRoute(
    val title: String,
    val subtitle: String,
    val benefits: List<BenefitRequestInfoRoute>,
) : Route {
    data class BenefitRequestInfoRoute(
        val campaignId: String,
        val voucher: String?,
        val redeemBy: String?,
        val status: String?,
        val distanceToUnlock: Int?,
    ) : Serializable
}
