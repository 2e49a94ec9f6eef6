package com.zendemex.features.impossibletomiss.shared.ui.navigation

import androidx.navigation.NavType
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissInputParams
import com.zendemex.navigation.compose.CompositeDestination
import com.zendemex.navigation.compose.Destination

/**
 * A full-screen step of the impossible-to-miss flow. Its route carries the delivery and entry
 * point, and the issue of the screen it was opened from, which its store holder reads back.
 */
abstract class ImpossibleToMissCompositeDestination<ScreenParams> :
    CompositeDestination<ImpossibleToMissInputParams, ScreenParams>() {

    override val container: Destination.Container = Destination.Container.Screen

    override val routeKeys: List<String> = listOf("entryPoint", "subscriptionId", "weekId")

    override val optionalRouteKeys: List<String> = listOf("selectedNegativeOption")

    override fun routeArguments(input: ImpossibleToMissInputParams?): List<RouteArgument<*>> = listOf(
        RouteArgument("entryPoint", NavType.StringType, input?.entryPoint),
        RouteArgument("subscriptionId", NavType.StringType, input?.subscriptionId),
        RouteArgument("weekId", NavType.StringType, input?.weekId),
        RouteArgument("selectedNegativeOption", NavType.StringType, input?.issueType),
    )
}
