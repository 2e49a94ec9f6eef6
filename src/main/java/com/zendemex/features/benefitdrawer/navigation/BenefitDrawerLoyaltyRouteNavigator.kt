/*
 * Turns a loyalty route into a shown benefit drawer: the mapper converts each benefit entry of the
 * route into drawer parameters. The converted list, with the route's title and subtitle, is then
 * handed to BenefitDrawerFragment.
 */
package com.zendemex.features.benefitdrawer.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.benefitdrawer.drawer.ui.BenefitDrawerFragment
import com.zendemex.features.benefitdrawer.drawer.ui.mapper.BenefitRequestInfoRouteMapper
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.BenefitDrawerLoyaltyRoute

/** Handles internal navigation to the BenefitDrawerLoyalty */
class BenefitDrawerLoyaltyRouteNavigator(
    private val mapper: BenefitRequestInfoRouteMapper,
) : FragmentRouteNavigator<BenefitDrawerLoyaltyRoute> {
    override fun navigate(
        route: BenefitDrawerLoyaltyRoute,
        fragmentManager: FragmentManager,
    ) {
        // Mapping keeps the order and count of route.benefits; an empty list gives an empty
        // parameter list, and the drawer is still shown.
        val benefitsParams =
            route.benefits.map {
                mapper.mapFromBenefitRequestInfoRoute(
                    campaignId = it.campaignId,
                    voucher = it.voucher,
                    redeemBy = it.redeemBy,
                    status = it.status,
                    distanceToUnlock = it.distanceToUnlock,
                )
            }

        // The fragment is shown only after every benefit has been mapped, through the fragment
        // manager passed in by the caller.
        BenefitDrawerFragment.showLoyaltyBenefits(
            fragmentManager = fragmentManager,
            title = route.title,
            subtitle = route.subtitle,
            benefits = benefitsParams,
        )
    }
}
