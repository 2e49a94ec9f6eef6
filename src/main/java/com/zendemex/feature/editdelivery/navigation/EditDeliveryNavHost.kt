/*
 * Hosts the edit-delivery flow in Compose: the flow's input picks the start screen, and five
 * destinations are registered with shared callbacks. A remembered current destination is the
 * source of truth. Screens change it through onDestinationChanged, and each recomposition compares
 * it with the controller's current route, navigating only on a mismatch. Back handling depends on
 * which destination the flow was opened for, not on the screen being shown. Leaving onboarding
 * clears the forced-onboarding flag so later edit routes are built without it.
 */
package com.zendemex.feature.editdelivery.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.zendemex.feature.editdelivery.donatebox.navigation.DonateBoxDestination
import com.zendemex.feature.editdelivery.edit.navigation.EditDeliveryDestination
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryInputParams
import com.zendemex.feature.editdelivery.onboarding.navigation.OnboardingDestination
import com.zendemex.feature.editdelivery.reschedule.navigation.RescheduleDeliveryDestination
import com.zendemex.feature.editdelivery.resize.navigation.ResizeDeliveryDestination
import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.compose.CompositeDestination
import com.zendemex.navigation.compose.Destination
import com.zendemex.navigation.compose.extension.add
import com.zendemex.route.EditDeliveryRoute

@Composable
internal fun EditDeliveryNavHost(
    navController: NavHostController,
    inputParams: EditDeliveryInputParams,
    isRte: Boolean,
    setIsDismissible: (isDismissible: Boolean) -> Unit,
    onShowMessage: (String) -> Unit,
    onDismiss: () -> Unit,
    onFlowFinishedWithResult: (EditDeliveryRoute.EditDeliveryResult) -> Unit
) {
    // Remembered without a key, so later changes to the inputParams argument are ignored; only
    // onBackFromOnBoarding rewrites it, and that write triggers recomposition.
    val inputState = remember { mutableStateOf(inputParams) }
    // Recomputed on every composition, but the destination state below uses it only as its initial
    // value.
    val startDestination = getStartDestination(inputState.value.destination)
    val destination = remember { mutableStateOf<Destination<*, *>>(startDestination) }
    // The remembered lambda keeps one identity across recompositions; setting destination.value
    // recomposes the host, and the route check at the end then performs the navigation.
    val onDestinationChanged = remember { { dest: Destination<*, *> -> destination.value = dest } }
    // The branch is chosen by the input destination. For example, a flow opened for ResizeDelivery
    // calls onDismiss on back, while one opened for RescheduleDelivery finishes with Cancelled.
    val onBackNavigation: () -> Unit = remember(onFlowFinishedWithResult, onDismiss) {
        {
            when (inputState.value.destination) {
                // Back from a flow that started on the edit screen returns to the edit screen
                // instead of closing the flow.
                EditDeliveryRoute.Destination.EditDelivery -> onDestinationChanged(EditDeliveryDestination)
                is EditDeliveryRoute.Destination.RescheduleDelivery -> {
                    onFlowFinishedWithResult(EditDeliveryRoute.EditDeliveryResult.Cancelled)
                }

                else -> {
                    onDismiss()
                }
            }
        }
    }

    // Remembered with no keys; it reads inputState at call time, so the cleared flag is what
    // navigateTo passes to EditDeliveryDestination.createRoute afterwards.
    val onBackFromOnBoarding: () -> Unit = remember {
        {
            // The copy is made only when the flag is set, so a plain back from onboarding does not
            // write the state or cause an extra recomposition.
            if (inputState.value.forceShowOnboardingDialog) {
                inputState.value = inputState.value.copy(forceShowOnboardingDialog = false)
            }
            onDestinationChanged(EditDeliveryDestination)
        }
    }

    // The builder is remembered with the changing callbacks as keys, so a new lambda is made only
    // when one of them changes. onDestinationChanged and onBackFromOnBoarding are left out because
    // they are remembered for the host's lifetime; the builder reads inputState.value whenever it
    // runs.
    NavHost(
        navController = navController,
        startDestination = startDestination.route,
        builder = remember(
            setIsDismissible,
            onFlowFinishedWithResult,
            onShowMessage,
            onBackNavigation,
            isRte
        ) {
            { graphBuilder: NavGraphBuilder ->
                addEditDeliveryDestination(
                    navGraphBuilder = graphBuilder,
                    inputParams = inputState.value,
                    setIsDismissible = setIsDismissible,
                    onDestinationChanged = onDestinationChanged,
                    onFlowFinishedWithResult = onFlowFinishedWithResult,
                    onShowMessage = onShowMessage
                )
                // Onboarding takes no start params and returns through onBackFromOnBoarding rather
                // than the shared back handler.
                addOnboardingDestination(
                    navGraphBuilder = graphBuilder,
                    setIsDismissible = setIsDismissible,
                    onBackNavigation = onBackFromOnBoarding
                )
                addRescheduleDeliveryDestination(
                    navGraphBuilder = graphBuilder,
                    inputParams = inputState.value,
                    setIsDismissible = setIsDismissible,
                    onShowMessage = onShowMessage,
                    onFlowFinishedWithResult = onFlowFinishedWithResult,
                    onBackNavigation = onBackNavigation
                )
                addResizeDeliveryDestination(
                    navGraphBuilder = graphBuilder,
                    inputParams = inputState.value,
                    isRTE = isRte,
                    setIsDismissible = setIsDismissible,
                    onShowMessage = onShowMessage,
                    onFlowFinishedWithResult = onFlowFinishedWithResult,
                    onBackNavigation = onBackNavigation
                )
                // The donate box is given only the week id, not the full input params.
                addDonateBoxDestination(
                    navGraphBuilder = graphBuilder,
                    weekId = inputState.value.weekId,
                    setIsDismissible = setIsDismissible,
                    onShowMessage = onShowMessage,
                    onFlowFinishedWithResult = onFlowFinishedWithResult,
                    onBackNavigation = onBackNavigation
                )
            }
        }
    )

    // Runs on every composition. The stored route template is compared with the current entry's
    // template, so a destination that is already shown does not trigger another navigate call.
    if (navController.currentRoute != destination.value.route) {
        navController.navigateTo(
            destination = destination.value,
            inputParams = inputState.value
        )
    }
}

/**
 * The when has no else branch, so it must cover every Destination subtype; a new subtype fails to
 * compile until it is mapped here.
 */
private fun getStartDestination(destination: EditDeliveryRoute.Destination): CompositeDestination<*, *> {
    return when (destination) {
        is EditDeliveryRoute.Destination.EditDelivery -> EditDeliveryDestination
        is EditDeliveryRoute.Destination.RescheduleDelivery -> RescheduleDeliveryDestination
        is EditDeliveryRoute.Destination.ResizeDelivery -> ResizeDeliveryDestination
        is EditDeliveryRoute.Destination.DonateDelivery -> DonateBoxDestination
    }
}

private fun addEditDeliveryDestination(
    navGraphBuilder: NavGraphBuilder,
    inputParams: EditDeliveryInputParams,
    setIsDismissible: (isDismissible: Boolean) -> Unit,
    onDestinationChanged: (Destination<*, *>) -> Unit,
    onFlowFinishedWithResult: (EditDeliveryRoute.EditDeliveryResult) -> Unit,
    onShowMessage: (String) -> Unit
) = navGraphBuilder.add(
    destination = EditDeliveryDestination,
    startParams = inputParams,
    screenParams = EditDeliveryDestination.EditDeliveryScreenParams(
        onSetDismissible = setIsDismissible,
        onDestinationChanged = onDestinationChanged,
        onFlowFinishedWithResult = onFlowFinishedWithResult,
        onShowMessage = onShowMessage
    )
)

private fun addOnboardingDestination(
    navGraphBuilder: NavGraphBuilder,
    setIsDismissible: (isDismissible: Boolean) -> Unit,
    onBackNavigation: () -> Unit
) = navGraphBuilder.add(
    destination = OnboardingDestination,
    screenParams = OnboardingDestination.OnboardingScreenParams(
        onSetDismissible = setIsDismissible,
        onBackNavigation = onBackNavigation
    )
)

private fun addRescheduleDeliveryDestination(
    navGraphBuilder: NavGraphBuilder,
    inputParams: EditDeliveryInputParams,
    setIsDismissible: (isDismissible: Boolean) -> Unit,
    onShowMessage: (String) -> Unit,
    onFlowFinishedWithResult: (EditDeliveryRoute.EditDeliveryResult) -> Unit,
    onBackNavigation: () -> Unit
) = navGraphBuilder.add(
    destination = RescheduleDeliveryDestination,
    startParams = inputParams,
    screenParams = RescheduleDeliveryDestination.RescheduleDeliveryScreenParams(
        onSetDismissible = setIsDismissible,
        onShowMessage = onShowMessage,
        onFlowFinishedWithResult = onFlowFinishedWithResult,
        onBackNavigation = onBackNavigation
    )
)

private fun addResizeDeliveryDestination(
    navGraphBuilder: NavGraphBuilder,
    inputParams: EditDeliveryInputParams,
    isRTE: Boolean,
    setIsDismissible: (isDismissible: Boolean) -> Unit,
    onShowMessage: (String) -> Unit,
    onFlowFinishedWithResult: (EditDeliveryRoute.EditDeliveryResult) -> Unit,
    onBackNavigation: () -> Unit
) = navGraphBuilder.add(
    destination = ResizeDeliveryDestination,
    startParams = inputParams,
    screenParams = ResizeDeliveryDestination.ResizeDeliveryScreenParams(
        isRTE = isRTE,
        onSetDismissible = setIsDismissible,
        onShowMessage = onShowMessage,
        onFlowFinishedWithResult = onFlowFinishedWithResult,
        onBackNavigation = onBackNavigation
    )
)

private fun addDonateBoxDestination(
    navGraphBuilder: NavGraphBuilder,
    weekId: WeekId,
    setIsDismissible: (isDismissible: Boolean) -> Unit,
    onShowMessage: (String) -> Unit,
    onFlowFinishedWithResult: (EditDeliveryRoute.EditDeliveryResult) -> Unit,
    onBackNavigation: () -> Unit
) = navGraphBuilder.add(
    destination = DonateBoxDestination,
    startParams = weekId,
    screenParams = DonateBoxDestination.DonateBoxScreenParams(
        onSetDismissible = setIsDismissible,
        onShowMessage = onShowMessage,
        onFlowFinishedWithResult = onFlowFinishedWithResult,
        onBackNavigation = onBackNavigation
    )
)

/**
 * Null when there is no back stack entry, which never equals a destination's route and so leads to
 * navigation. The value is the registered route template, not the filled-in arguments.
 */
private val NavController.currentRoute: String?
    get() = currentBackStackEntry?.destination?.route

private fun NavController.navigateTo(destination: Destination<*, *>, inputParams: EditDeliveryInputParams) {
    // Each known destination fills in its own arguments: onboarding and the donate box use only
    // the week id, and the others use the full input params. Any other destination falls back to
    // its bare route.
    val generatedRoute = when (destination) {
        is EditDeliveryDestination -> destination.createRoute(inputParams)
        is OnboardingDestination -> destination.createRoute(inputParams.weekId)
        is RescheduleDeliveryDestination -> destination.createRoute(inputParams)
        is ResizeDeliveryDestination -> destination.createRoute(inputParams)
        is DonateBoxDestination -> destination.createRoute(params = inputParams.weekId)
        else -> destination.route
    }
    navigate(
        route = generatedRoute
    ) {
        // With launchSingleTop, a destination already on top of the back stack is not pushed a
        // second time.
        launchSingleTop = true
    }
}
