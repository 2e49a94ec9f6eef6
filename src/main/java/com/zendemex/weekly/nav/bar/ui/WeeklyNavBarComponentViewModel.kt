/*
 * Streams the weekly nav bar content for a chosen week into a state flow, turns pill clicks into a
 * drawer route that carries the week ids of the loaded deliveries, and sends tracking events for
 * pill and back clicks. Content reaches the UI only after loadContent has been called, and
 * back-click tracking reads whatever state was last collected.
 */
package com.zendemex.weekly.nav.bar.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.deliveries.api.DeliveryListProvider
import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.navigation.Route
import com.zendemex.route.WeeklyNavDrawerRoute
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider
import com.zendemex.weekly.nav.bar.domain.GetWeeklyNavBarContentUseCase
import com.zendemex.weekly.nav.bar.domain.GetWeeklyNavOpenWeekSelectorTrackingEventUseCase
import com.zendemex.weekly.nav.bar.model.WeeklyNavBarUiModel
import com.zendemex.weekly.nav.bar.ui.analytics.event.WeeklyNavGoBackTrackingEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
internal class WeeklyNavBarComponentViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    @param:FirebaseEventProcessor
    private val trackingEventProcessor: TrackingEventProcessor,
    private val getWeeklyNavBarContentUseCase: GetWeeklyNavBarContentUseCase,
    private val deliveryListProvider: DeliveryListProvider,
    private val getWeeklyNavOpenWeekSelectorTrackingEventUseCase: GetWeeklyNavOpenWeekSelectorTrackingEventUseCase,
) : ViewModel() {

    /**
     * Keeps the content collection job so that each loadContent call can cancel the stream for the
     * previous week.
     */
    private var currentJob: Job? = null

    private val _uiStateFlow = MutableStateFlow(WeeklyNavBarUiModel.EMPTY)
    /**
     * Lazily starts sharing at the first subscriber and keeps it until viewModelScope ends, so
     * collectors see EMPTY until loadContent emits.
     */
    val uiStateFlow: StateFlow<WeeklyNavBarUiModel> = _uiStateFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = WeeklyNavBarUiModel.EMPTY,
    )

    /**
     * Has no replay, so a route emitted while nothing is collecting is dropped.
     */
    private val _navigationDestination = MutableSharedFlow<Route>()
    val navigationDestination: SharedFlow<Route> = _navigationDestination.asSharedFlow()

    fun loadContent(weekId: String) {
        // Cancelling first keeps two week streams from writing to the state one after the other.
        currentJob?.cancel()
        currentJob = viewModelScope.launch {
            getWeeklyNavBarContentUseCase.observe(weekId)
                .asFlow()
                .flowOn(dispatcher)
                .catch { error -> Timber.tag(TAG).e(error) }
                .collect(_uiStateFlow::emit)
        }
    }

    fun onPillClick(weekId: String, filters: List<FilterInterface>, screenName: String) {
        // Tracking runs in its own coroutine, so it is sent even when no navigation follows.
        trackPillClickEvent(weekId = weekId)

        viewModelScope.launch {
            // Only the first list emitted is used, mapped to the week ids of its deliveries; for
            // example, deliveries in weeks A and B give [A, B]. If the flow fails or emits
            // nothing, the result is null and nothing is navigated.
            val weeksLoaded = with(deliveryListProvider(filters)) {
                catch { error -> Timber.tag(TAG).e(error) }.firstOrNull()?.map { deliveryStatusInfo ->
                    deliveryStatusInfo.deliveryInfo.weekId
                }
            } ?: return@launch
            navigate(WeeklyNavDrawerRoute(weekId, weeksLoaded, screenName))
        }
    }

    fun trackBackClickEvent(screen: WeeklyNavBarComposableProvider.Screen) = viewModelScope.launch(dispatcher) {
        trackingEventProcessor.track(
            WeeklyNavGoBackTrackingEvent(
                screen = screen.currentScreen,
                currentScreen = screen.currentScreen,
                nextScreen = screen.previousScreen,
                menuWeek = _uiStateFlow.value.deliveryDetails.weekId.id,
            ),
        )
    }

    private fun trackPillClickEvent(weekId: String) = viewModelScope.launch(dispatcher) {
        // Waits for the Rx event to be built before tracking it.
        trackingEventProcessor.track(getWeeklyNavOpenWeekSelectorTrackingEventUseCase.get(weekId).await())
    }

    private fun navigate(route: Route) {
        viewModelScope.launch {
            _navigationDestination.emit(route)
        }
    }

    private companion object {
        const val TAG = "WeeklyNavBarComponentViewModel"
    }
}
