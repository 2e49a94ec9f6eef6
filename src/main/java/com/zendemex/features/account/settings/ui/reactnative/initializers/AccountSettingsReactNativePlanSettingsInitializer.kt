/*
 * Handles a plan-settings tap by asking GetEditPlanDestinationUseCase where plan editing should
 * go, mapping that answer to a route and emitting it on navigationDestination. Work runs in a
 * SupervisorJob scope on the injected dispatcher, so one failed tap does not stop later taps from
 * launching.
 */
package com.zendemex.features.account.settings.ui.reactnative.initializers

import com.zendemex.account.settings.plan.settings.domain.EditPlanDestination
import com.zendemex.account.settings.plan.settings.domain.GetEditPlanDestinationUseCase
import com.zendemex.navigation.Route
import com.zendemex.route.PlanSettingsActivityRoute
import com.zendemex.route.ReactivationWebViewRoute
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountSettingsReactNativePlanSettingsInitializer(
    private val dispatcher: CoroutineDispatcher,
    private val getEditPlanDestinationUseCase: GetEditPlanDestinationUseCase,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    private val _navigationDestination = MutableSharedFlow<Route>()
    val navigationDestination = _navigationDestination.asSharedFlow()

    fun onPlanSettingsClick() = scope.launch(dispatcher) {
        // The coroutine already runs on this dispatcher, so this withContext does not move the
        // work to another thread.
        val destination = withContext(dispatcher) {
            getEditPlanDestinationUseCase()
        }
        navigateToDestination(destination)
    }

    private suspend fun navigateToDestination(destination: EditPlanDestination) {
        // The when must cover every EditPlanDestination case to compile. The reactivation route
        // carries the destination's subscription id and uses SETTINGS as its entry point.
        val route = when (destination) {
            is EditPlanDestination.PlanSettings -> PlanSettingsActivityRoute(PLAN_SETTINGS_REQUEST_CODE)
            is EditPlanDestination.ReactivationWebView -> ReactivationWebViewRoute(
                destination.subscriptionId,
                ReactivationWebViewRoute.ScreenEntryPoint.SETTINGS,
            )
        }
        // There is no replay, so a route emitted while nothing collects is lost.
        _navigationDestination.emit(route)
    }

    private companion object {
        private const val PLAN_SETTINGS_REQUEST_CODE = 1111
    }
}
