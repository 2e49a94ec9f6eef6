/*
 * Turns a tap on the plan-settings row into a navigation route: the click is tracked, the
 * edit-plan destination is looked up on the injected dispatcher, mapped to a route and emitted on
 * a shared flow for the UI to collect. The UI model is built once from the injected factory when
 * the view model is created. Screen-name reporting goes to the injected tracker, so this view
 * model can be passed wherever a ScreenNameTracker is expected.
 */
package com.zendemex.account.settings.plan.settings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.account.settings.plan.settings.analytics.PlanSettingsTrackingProcessor
import com.zendemex.account.settings.plan.settings.analytics.event.OpenPlanSettingsEvent
import com.zendemex.account.settings.plan.settings.domain.EditPlanDestination
import com.zendemex.account.settings.plan.settings.domain.GetEditPlanDestinationUseCase
import com.zendemex.account.settings.plan.settings.ui.factory.PlanSettingsUiModelFactory
import com.zendemex.account.settings.plan.settings.ui.model.PlanSettingsUiModel
import com.zendemex.navigation.Route
import com.zendemex.route.PlanSettingsActivityRoute
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.tracking.ScreenNameTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class AccountSettingsPlanSettingsItemViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val getEditPlanDestinationUseCase: GetEditPlanDestinationUseCase,
    private val screenTracker: ScreenNameTracker,
    private val trackingEventProcessor: PlanSettingsTrackingProcessor,
    planSettingsUiFactory: PlanSettingsUiModelFactory,
) : ViewModel(), ScreenNameTracker {

    /**
     * Built once at construction and exposed as a plain value rather than a flow, so readers only
     * ever see the model from that moment.
     */
    val uiModel: PlanSettingsUiModel = planSettingsUiFactory.create()

    /**
     * With no replay and no buffer, emit waits for active collectors, and a route emitted while
     * nobody collects is dropped.
     */
    private val _navigationDestination = MutableSharedFlow<Route>()
    val navigationDestination: SharedFlow<Route> = _navigationDestination.asSharedFlow()

    override val screenName: String
        get() = screenTracker.screenName

    fun onPlanSettingsClick() {
        // The event is tracked before the lookup starts, so every tap is counted even if its
        // coroutine is cancelled before navigation.
        trackingEventProcessor.track(OpenPlanSettingsEvent(screenName))
        viewModelScope.launch {
            // The use case runs on the injected dispatcher, and execution then returns to the view
            // model scope's dispatcher for mapping and emitting.
            val destination = withContext(dispatcher) {
                getEditPlanDestinationUseCase()
            }
            navigateToDestination(destination)
        }
    }

    private suspend fun navigateToDestination(editPlanDestination: EditPlanDestination) {
        // Because this when is used as an expression with no else branch, every destination
        // subtype needs a branch here for the code to compile.
        val destinationRoute = when (editPlanDestination) {
            is EditPlanDestination.PlanSettings -> {
                PlanSettingsActivityRoute(PLAN_SETTINGS_REQUEST)
            }

            is EditPlanDestination.ReactivationWebView -> ReactivationWebViewRoute(
                editPlanDestination.subscriptionId, ReactivationWebViewRoute.ScreenEntryPoint.SETTINGS
            )
        }
        _navigationDestination.emit(destinationRoute)
    }

    override fun sendOpenScreenEvent(screenName: String, parameters: Map<String, Any>?) {
        screenTracker.sendOpenScreenEvent(screenName, parameters)
    }

    private companion object {
        const val PLAN_SETTINGS_REQUEST = 1111
    }
}
