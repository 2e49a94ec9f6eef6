/*
 * Implements BenefitDrawerFeature by turning each of its three entry points into a route object
 * and handing it to the RouteCoordinator. The in-cart and in-deliveries variants split the WeekId
 * into id and subscriptionId and pass the caller's callbacks straight into the route. The loyalty
 * variant converts each BenefitRequestInfo through the mapper first. Each start returns whatever
 * navigateTo returns.
 */
package com.zendemex.features.benefitdrawer

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.features.benefitdrawer.drawer.ui.mapper.BenefitRequestInfoRouteMapper
import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BenefitDrawerInCartRoute
import com.zendemex.route.BenefitDrawerInDeliveriesRoute
import com.zendemex.route.BenefitDrawerLoyaltyRoute

class DefaultBenefitDrawerFeature(
    private val routeNavigator: RouteCoordinator,
    private val mapper: BenefitRequestInfoRouteMapper
) : BenefitDrawerFeature {
    override fun start(
        weekId: WeekId,
        screenName: String,
        onBenefitSwapped: () -> Unit,
        onClosed: () -> Unit,
        onWeekUnskipped: () -> Unit
    ) = routeNavigator.navigateTo(
        BenefitDrawerInCartRoute(
            weekId = weekId.id,
            subscriptionId = weekId.subscriptionId,
            screenName = screenName,
            onBenefitSwapped = onBenefitSwapped,
            onClosed = onClosed,
            onWeekUnskipped = onWeekUnskipped
        )
    )

    /**
     * Benefits are mapped in list order, so the route gets one entry per input benefit, and an
     * empty list yields an empty route list.
     */
    override fun start(title: String, subtitle: String, benefits: List<BenefitRequestInfo>) = routeNavigator.navigateTo(
        BenefitDrawerLoyaltyRoute(
            title,
            subtitle,
            benefits.map { mapper.mapToBenefitRequestInfoRoute(it) }
        )
    )

    override fun start(weekId: WeekId, onBenefitSwapped: () -> Unit, onWeekUnskipped: () -> Unit) = routeNavigator.navigateTo(
        BenefitDrawerInDeliveriesRoute(
            weekId = weekId.id,
            subscriptionId = weekId.subscriptionId,
            onBenefitSwapped = onBenefitSwapped,
            onWeekUnskipped = onWeekUnskipped
        )
    )
}
