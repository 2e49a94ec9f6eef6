/*
 * Loads the guided home content for a segment and exposes it as a state flow that starts at
 * Loading, while sending analytics alongside. setParams stores the segment, which triggers a
 * provider load. A click on show future weeks rewrites the stored segment so the load restarts
 * with showFutureWeeks set. Screen and onboarding display events come from onScreenDisplay.
 * Show-future-weeks display and click events carry a plan id that is looked up for the
 * subscription.
 */
package com.zendemex.core.guidedhomeonboarding.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.core.guidedhomeonboarding.ui.analytics.mapper.GuidedHomeAnalyticsInfoMapper
import com.zendemex.core.guidedhomeonboarding.ui.analytics.model.GuidedHomeOnboardingDisplayEvent
import com.zendemex.core.guidedhomeonboarding.ui.analytics.model.GuidedHomeScreenDisplayEvent
import com.zendemex.core.guidedhomeonboarding.ui.analytics.model.OnboardingShowFutureWeeksEvent
import com.zendemex.core.guidedhomeonboarding.ui.analytics.model.ShowFutureWeeksEventData
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeSegment
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeUiModel
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeUiState
import com.zendemex.core.guidedhomeonboarding.ui.model.OnboardingSectionUiModel
import com.zendemex.core.guidedhomeonboarding.ui.model.ShowFutureWeeksUiModel
import com.zendemex.core.guidedhomeonboarding.ui.provider.GuidedHomeUiModelProvider
import com.zendemex.subscription.api.provider.PlanIdProvider
import com.zendemex.support.presentation.model.UiModel
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
class GuidedHomeViewModel @Inject constructor(
    private val provider: GuidedHomeUiModelProvider,
    private val mapper: GuidedHomeAnalyticsInfoMapper,
    private val planIdProvider: PlanIdProvider,
    private val dispatcher: CoroutineDispatcher,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) : ViewModel() {

    /**
     * Stays null until setParams runs, so homeUiState holds Loading until then.
     */
    private val paramsFlow = MutableStateFlow<GuidedHomeSegment?>(null)

    /**
     * distinctUntilChanged ignores a segment equal to the current one, and transformLatest cancels
     * an in-flight load when a different segment arrives. Sharing stops 5000 ms after the last
     * subscriber leaves, so a brief gap in collection keeps the running load.
     */
    val homeUiState: StateFlow<GuidedHomeUiState> = paramsFlow
        .filterNotNull()
        .distinctUntilChanged()
        .transformLatest { emitAll(observeGuidedHomeState(it)) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = GuidedHomeUiState.Loading,
        )

    fun setParams(params: GuidedHomeSegment) {
        paramsFlow.value = params
    }

    /**
     * The provider's Rx source runs on the injected dispatcher. An error is logged and ends the
     * flow without emitting, so the state keeps its last value, which is Loading on a first
     * failure. Each emission that holds a ShowFutureWeeksUiModel sends its own display event.
     */
    private fun observeGuidedHomeState(params: GuidedHomeSegment) = provider.getGuidedHomeUiModel(
        subscriptionId = params.subscriptionId,
        firstDeliveryWeekId = params.firstDeliveryWeekId,
        showFutureWeeks = params.showFutureWeeks,
    )
        .asFlow()
        .flowOn(dispatcher)
        .map { GuidedHomeUiState.Content(it) }
        .onEach { content ->
            if (content.model.items.any { item -> item is ShowFutureWeeksUiModel }) {
                onShowFutureWeeksDisplayed(params.subscriptionId)
            }
        }
        .catch { Timber.e(it, "Failed to get GuidedHomeUiModel") }

    fun onScreenDisplay(model: GuidedHomeUiModel) {
        // One mapped parameter map feeds both display events.
        val analyticsParams = mapper.apply(model)
        trackGuidedHomeScreenDisplayEvent(analyticsParams)
        trackGuidedHomeOnboardingDisplayEvent(model.items, analyticsParams)
    }

    /**
     * If showFutureWeeks is already true, the copy equals the current segment and no reload
     * happens, but the click is still tracked.
     */
    fun onShowFutureWeeksClick() {
        val params = paramsFlow.value
        if (params == null) {
            Timber.w("Params are not set, cannot show future weeks")
            return
        }
        paramsFlow.value = params.copy(showFutureWeeks = true)
        // copy leaves subscriptionId unchanged, so the old segment's id is the same one.
        trackFutureWeeksClickEvent(params.subscriptionId)
    }

    /**
     * The plan id lookup suspends on the dispatcher inside viewModelScope, so the event is dropped
     * if the view model is cleared first.
     */
    private fun trackFutureWeeksClickEvent(subscriptionId: String) = viewModelScope.launch(dispatcher) {
        val planId = planIdProvider.getPlanId(subscriptionId).await()
        trackingEventProcessor.track(
            OnboardingShowFutureWeeksEvent(
                ShowFutureWeeksEventData.Click(
                    subscriptionId = subscriptionId,
                    planId = planId
                )
            )
        )
    }

    private fun onShowFutureWeeksDisplayed(subscriptionId: String) = viewModelScope.launch(dispatcher) {
        val planId = planIdProvider.getPlanId(subscriptionId).await()
        trackingEventProcessor.track(
            OnboardingShowFutureWeeksEvent(
                ShowFutureWeeksEventData.Display(
                    subscriptionId = subscriptionId,
                    planId = planId
                )
            )
        )
    }

    private fun trackGuidedHomeScreenDisplayEvent(params: Map<String, Any>) {
        trackingEventProcessor.track(GuidedHomeScreenDisplayEvent(params))
    }

    /**
     * Only a list that holds an OnboardingSectionUiModel sends the onboarding event.
     */
    private fun trackGuidedHomeOnboardingDisplayEvent(items: List<UiModel>, params: Map<String, Any>) {
        if (items.any { item -> item is OnboardingSectionUiModel }) {
            trackingEventProcessor.track(GuidedHomeOnboardingDisplayEvent(params))
        }
    }
}
