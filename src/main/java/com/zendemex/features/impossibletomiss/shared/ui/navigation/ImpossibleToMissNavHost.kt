/*
 * Hosts a six-screen support flow inside a Compose NavHost and sends exits out of it through
 * RouteCoordinator. Screens never navigate here directly: they report the destination they want
 * through onDestinationChanged, which writes a shared remembered state, and the check after
 * NavHost navigates whenever the back stack's top route differs from that state. Back presses pop
 * and then copy the new top into the state so the two stay in step. Before each such navigation
 * the input params get an issueType drawn from the screen being left, and the target route is
 * built from them.
 */
package com.zendemex.features.impossibletomiss.shared.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.zendemex.features.impossibletomiss.errorflow.ui.navigation.AgentsOfflineScreenDestination
import com.zendemex.features.impossibletomiss.errorflow.ui.navigation.CertEligibilityFailedScreenDestination
import com.zendemex.features.impossibletomiss.initialoptions.ui.navigation.InitialOptionsScreenDestination
import com.zendemex.features.impossibletomiss.negativeflow.ui.navigation.DeliveryIssuesScreenDestination
import com.zendemex.features.impossibletomiss.negativeflow.ui.navigation.IngredientIssuesScreenDestination
import com.zendemex.features.impossibletomiss.negativeflow.ui.navigation.OtherIssuesScreenDestination
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissInputParams
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.compose.Destination
import com.zendemex.navigation.compose.extension.add
import com.zendemex.route.BrowserUrl
import com.zendemex.route.CallCustomerCareRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.SeamlessSelfReportingRoute
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute

@Composable
internal fun ImpossibleToMissNavHost(
    navController: NavHostController,
    inputParams: ImpossibleToMissInputParams,
    routeCoordinator: RouteCoordinator
) {
    // Serves as both the NavHost start route and the state's first value, so the sync check finds
    // no mismatch on first composition.
    val initialDestination = InitialOptionsScreenDestination
    // Holds the destination the flow should show; screens write it via onDestinationChanged and
    // the check after NavHost reads it. Plain remember keeps it only while this composable stays
    // in the composition.
    val currentDestinationState = remember {
        mutableStateOf<Destination<*, *>>(initialDestination)
    }
    // Remembered once, so every screen gets the same lambda instance; it only writes state, and
    // the actual navigation happens in the check below on the next recomposition.
    val onDestinationChanged: (Destination<*, *>) -> Unit = remember {
        { currentDestinationState.value = it }
    }
    // Pops first, then writes the new top screen into the state; without this the state would
    // still name the popped screen and the sync check would navigate straight back to it. An empty
    // or unknown top maps to InitialOptionsScreenDestination.
    val onBackPressed: () -> Unit = {
        navController.popBackStack()
        onDestinationChanged(navController.currentDestination())
    }
    // Leaves the flow entirely by asking the app-wide coordinator for the main route on the
    // MY_MENU tab.
    val onDismiss: () -> Unit = {
        routeCoordinator.navigateTo(MainRoute(MainRoute.NavigationTabId.MY_MENU))
    }
    // Opens the self-reporting route for the given weekId, outside this NavHost.
    val onCertOpen: (String) -> Unit = { weekId ->
        routeCoordinator.navigateTo(
            route = SeamlessSelfReportingRoute(weekId)
        )
    }
    // Parameter order is url, title, screenName; all three are Strings, so a swapped call still
    // compiles. Opens the in-app browser with a loader shown.
    val onWebpageOpen: (String, String, String) -> Unit = { url, title, screenName ->
        routeCoordinator.navigateTo(
            route = WebBrowserRoute(
                url = BrowserUrl.Full(url = url),
                title = Title.Text(text = title),
                shouldShowLoader = true,
                screenName = screenName,
            )
        )
    }
    // Passes phoneNumber unchanged to the call route outside this NavHost.
    val onCustomerCareCall: (String) -> Unit = { phoneNumber ->
        routeCoordinator.navigateTo(
            route = CallCustomerCareRoute(
                phoneNumber = phoneNumber
            )
        )
    }

    // The graph builder is rebuilt only when one of these keys changes; onDestinationChanged is
    // not a key because its remembered instance stays the same.
    val content: NavGraphBuilder.() -> Unit = remember(
        inputParams,
        onDismiss,
        onBackPressed,
        onWebpageOpen,
        onCustomerCareCall,
        onCertOpen
    ) {
        {
            addInitialOptionsScreenDestination(inputParams, onDestinationChanged, onDismiss)
            addDeliveryIssuesScreenDestination(
                inputParams, onDestinationChanged,
                onBackPressed, onDismiss, onWebpageOpen, onCustomerCareCall
            )
            addIngredientIssuesScreenDestination(
                inputParams,
                onDestinationChanged,
                onBackPressed,
                onDismiss,
                onCertOpen,
                onWebpageOpen,
                onCustomerCareCall
            )
            addOtherIssuesScreenDestination(
                inputParams,
                onDestinationChanged,
                onBackPressed,
                onDismiss,
                onWebpageOpen
            )
            addCertEligibilityFailedScreenDestination(
                inputParams,
                onDestinationChanged,
                onBackPressed,
                onDismiss,
                onWebpageOpen
            )
            // AgentsOffline gets no onDestinationChanged, so from it the user can only go back or
            // dismiss, not move to another screen of this graph.
            addAgentsOfflineScreenDestination(
                inputParams,
                onBackPressed,
                onDismiss
            )
        }
    }

    // startDestination uses the bare route, while every later in-flow move goes through
    // navigateTo, which builds routes from input params.
    NavHost(
        navController = navController,
        startDestination = initialDestination.route,
        builder = content
    )

    // Runs on each recomposition: once a screen writes a new destination, the top route no longer
    // matches and the host navigates there. E.g. InitialOptions reports
    // DeliveryIssuesScreenDestination, the mismatch pushes DeliveryIssues, and on the next pass
    // the routes match so the check is false.
    if (navController.currentRoute() != currentDestinationState.value.route) {
        // Params are derived from the screen being left, before navigating, so the target learns
        // which issue screen the user came from.
        val updatedInputParams = updateInputParams(navController, inputParams)

        navController.navigateTo(
            destination = currentDestinationState.value,
            inputParams = updatedInputParams
        )
    }
}

/**
 * Each add helper registers one destination with the same start params and only the callbacks its
 * ScreenParams accept; the initial screen gets no onBackPressed.
 */
private fun NavGraphBuilder.addInitialOptionsScreenDestination(
    inputParams: ImpossibleToMissInputParams,
    onDestinationChanged: (Destination<*, *>) -> Unit,
    onDismiss: () -> Unit
) {
    add(
        destination = InitialOptionsScreenDestination,
        startParams = inputParams,
        screenParams = InitialOptionsScreenDestination.ScreenParams(
            onDestinationChanged = onDestinationChanged,
            onDismiss = onDismiss
        )
    )
}

private fun NavGraphBuilder.addDeliveryIssuesScreenDestination(
    inputParams: ImpossibleToMissInputParams,
    onDestinationChanged: (Destination<*, *>) -> Unit,
    onBackPressed: () -> Unit,
    onDismiss: () -> Unit,
    onWebpageOpen: (String, String, String) -> Unit,
    onCustomerCareCall: (String) -> Unit
) {
    add(
        destination = DeliveryIssuesScreenDestination,
        startParams = inputParams,
        screenParams = DeliveryIssuesScreenDestination.ScreenParams(
            onDestinationChanged = onDestinationChanged,
            onBackPressed = onBackPressed,
            onDismiss = onDismiss,
            onOpenWebpage = onWebpageOpen,
            onCustomerCareCall = onCustomerCareCall
        )
    )
}

/**
 * The ingredient screen is the only one given onCertOpen, passed on as onShowCert.
 */
private fun NavGraphBuilder.addIngredientIssuesScreenDestination(
    inputParams: ImpossibleToMissInputParams,
    onDestinationChanged: (Destination<*, *>) -> Unit,
    onBackPressed: () -> Unit,
    onDismiss: () -> Unit,
    onCertOpen: (String) -> Unit,
    onWebpageOpen: (String, String, String) -> Unit,
    onCustomerCareCall: (String) -> Unit
) {
    add(
        destination = IngredientIssuesScreenDestination,
        startParams = inputParams,
        screenParams = IngredientIssuesScreenDestination.ScreenParams(
            onDestinationChanged = onDestinationChanged,
            onBackPressed = onBackPressed,
            onDismiss = onDismiss,
            onShowCert = onCertOpen,
            onOpenWebpage = onWebpageOpen,
            onCustomerCareCall = onCustomerCareCall
        )
    )
}

private fun NavGraphBuilder.addOtherIssuesScreenDestination(
    inputParams: ImpossibleToMissInputParams,
    onDestinationChanged: (Destination<*, *>) -> Unit,
    onBackPressed: () -> Unit,
    onDismiss: () -> Unit,
    onWebpageOpen: (String, String, String) -> Unit
) {
    add(
        destination = OtherIssuesScreenDestination,
        startParams = inputParams,
        screenParams = OtherIssuesScreenDestination.ScreenParams(
            onDestinationChanged = onDestinationChanged,
            onBackPressed = onBackPressed,
            onDismiss = onDismiss,
            onOpenWebpage = onWebpageOpen
        )
    )
}

private fun NavGraphBuilder.addCertEligibilityFailedScreenDestination(
    inputParams: ImpossibleToMissInputParams,
    onDestinationChanged: (Destination<*, *>) -> Unit,
    onBackPressed: () -> Unit,
    onDismiss: () -> Unit,
    onWebpageOpen: (String, String, String) -> Unit
) {
    add(
        destination = CertEligibilityFailedScreenDestination,
        startParams = inputParams,
        screenParams = CertEligibilityFailedScreenDestination.ScreenParams(
            onDestinationChanged = onDestinationChanged,
            onBackPressed = onBackPressed,
            onDismiss = onDismiss,
            onOpenWebpage = onWebpageOpen
        )
    )
}

private fun NavGraphBuilder.addAgentsOfflineScreenDestination(
    inputParams: ImpossibleToMissInputParams,
    onBackPressed: () -> Unit,
    onDismiss: () -> Unit
) {
    add(
        destination = AgentsOfflineScreenDestination,
        startParams = inputParams,
        screenParams = AgentsOfflineScreenDestination.ScreenParams(
            onBackPressed = onBackPressed,
            onDismiss = onDismiss
        )
    )
}

/**
 * Each known destination builds its route through createRoute with the params; any other
 * Destination falls back to its plain route. launchSingleTop stops a second copy being pushed when
 * that route is already on top.
 */
private fun NavController.navigateTo(
    destination: Destination<*, *>,
    inputParams: ImpossibleToMissInputParams
) {
    val route = when (destination) {
        is InitialOptionsScreenDestination -> {
            destination.createRoute(inputParams)
        }

        is DeliveryIssuesScreenDestination -> {
            destination.createRoute(inputParams)
        }

        is IngredientIssuesScreenDestination -> {
            destination.createRoute(inputParams)
        }

        is OtherIssuesScreenDestination -> {
            destination.createRoute(inputParams)
        }

        is CertEligibilityFailedScreenDestination -> {
            destination.createRoute(inputParams)
        }

        is AgentsOfflineScreenDestination -> {
            destination.createRoute(inputParams)
        }

        else -> destination.route
    }
    navigate(
        route = route,
    ) {
        launchSingleTop = true
    }
}

/**
 * Sets issueType from the screen currently shown: leaving OtherIssues gives "OTHER", leaving
 * DeliveryIssues gives "DELIVERY"; from any other screen the params pass through unchanged. copy
 * keeps every other field as given.
 */
private fun updateInputParams(
    navController: NavHostController,
    inputParams: ImpossibleToMissInputParams
): ImpossibleToMissInputParams {
    val currentDestination = navController.currentDestination()
    return when (currentDestination) {
        is DeliveryIssuesScreenDestination -> inputParams.copy(issueType = "DELIVERY")
        is IngredientIssuesScreenDestination -> inputParams.copy(issueType = "INGREDIENTS")
        is OtherIssuesScreenDestination -> inputParams.copy(issueType = "OTHER")
        else -> inputParams
    }
}

/**
 * Maps the top route to its destination object by comparing against each destination's route; a
 * null route or one not listed falls back to InitialOptionsScreenDestination, so callers never
 * receive null.
 */
private fun NavController.currentDestination(): ImpossibleToMissCompositeDestination<*> =
    when (currentRoute()) {
        InitialOptionsScreenDestination.route -> InitialOptionsScreenDestination
        DeliveryIssuesScreenDestination.route -> DeliveryIssuesScreenDestination
        IngredientIssuesScreenDestination.route -> IngredientIssuesScreenDestination
        OtherIssuesScreenDestination.route -> OtherIssuesScreenDestination
        CertEligibilityFailedScreenDestination.route -> CertEligibilityFailedScreenDestination
        AgentsOfflineScreenDestination.route -> AgentsOfflineScreenDestination
        else -> InitialOptionsScreenDestination
    }

/**
 * Null when the back stack is empty or the top entry's destination has no route.
 */
private fun NavController.currentRoute(): String? =
    currentBackStackEntry?.destination?.route
