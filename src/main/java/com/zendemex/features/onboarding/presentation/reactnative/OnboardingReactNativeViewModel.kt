/*
 * Backs a React Native onboarding screen by merging the app config, the supported countries and a
 * first-app-open flag into one property string in the UI state. It also copies the analytics
 * session id from app config events into that state. Screen events are turned into routes, which
 * are emitted on a shared flow for the screen to act on. initialize starts loading the data and
 * observing config events, and collectEvents separately starts handling screen events. onCleared
 * lets the config initializer clean up.
 */
package com.zendemex.features.onboarding.presentation.reactnative

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.country.api.CountryProvider
import com.zendemex.features.onboarding.domain.IsSprigFirstAppOpenEventSentFlag
import com.zendemex.features.onboarding.domain.usecase.GetGuestUserPromoRouteUseCase
import com.zendemex.features.onboarding.presentation.reactnative.model.OnboardingReactNativePropertyBuilder
import com.zendemex.features.onboarding.presentation.reactnative.model.OnboardingReactNativeUiState
import com.zendemex.features.onboarding.tracking.OnboardingReactNativeTrace
import com.zendemex.navigation.Route
import com.zendemex.performance.Tracer
import com.zendemex.react.api.EventStream
import com.zendemex.route.LoginRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLink
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import javax.inject.Inject

@HiltViewModel
class OnboardingReactNativeViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val appConfigInitializer: OnboardingReactNativeAppConfigInitializer,
    private val countryProvider: CountryProvider,
    private val eventStream: EventStream,
    private val propertyBuilder: OnboardingReactNativePropertyBuilder,
    private val getGuestUserPromoRouteUseCase: GetGuestUserPromoRouteUseCase,
    private val isSprigFirstAppOpenEventSentFlag: IsSprigFirstAppOpenEventSentFlag,
    private val tracer: Tracer
) : ViewModel() {

    private val _uiStateFlow = MutableStateFlow(OnboardingReactNativeUiState())
    /**
     * Lazily starts sharing when the first subscriber arrives and keeps it running until
     * viewModelScope ends; until then readers see a default state.
     */
    val uiStateFlow: StateFlow<OnboardingReactNativeUiState> = _uiStateFlow.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        OnboardingReactNativeUiState()
    )

    /**
     * This flow has no replay and no buffer, so emit waits for active collectors, and a route
     * emitted while nothing collects is dropped.
     */
    private val _navigationDestination: MutableSharedFlow<Route> = MutableSharedFlow()
    val navigationDestination: SharedFlow<Route> = _navigationDestination.asSharedFlow()

    /**
     * Holds the running event collector so collectEvents can tell whether one is already active.
     */
    private var eventsJob: Job? = null

    override fun onCleared() {
        super.onCleared()
        appConfigInitializer.cleanUp()
        viewModelScope.cancel()
    }

    fun startPerformanceTrace() {
        tracer.startTraceFlow(OnboardingReactNativeTrace())
    }

    fun stopPerformanceTrace() {
        tracer.stopTraceFlow(OnboardingReactNativeTrace::class)
    }

    fun initialize() {
        viewModelScope.launch(dispatcher) {
            // combine emits only after all three sources have produced a value, then again
            // whenever any one changes. For example, if the flag later turns true, the properties
            // are rebuilt with the latest config and countries. An error from any source ends the
            // stream silently, so isLoading keeps its previous value.
            combine(
                flow = appConfigInitializer.initialize(),
                flow2 = countryProvider.getSupportedCountries().toObservable().asFlow(),
                flow3 = isSprigFirstAppOpenEventSentFlag.observe().asFlow(),
                transform = { appConfigDto, supportedCountries, isSprigFirstAppOpenEventSent ->
                    Triple(appConfigDto, supportedCountries, isSprigFirstAppOpenEventSent)
                }
            ).flowOn(dispatcher)
                .catch { }
                .collect { (appConfigDto, supportedCountries, isSprigFirstAppOpenEventSent) ->
                    _uiStateFlow.update {
                        // copy keeps the other fields, such as the analyticsSessionId written by
                        // observeAppConfigEvent.
                        it.copy(
                            isLoading = false,
                            properties = propertyBuilder.buildPropertyString(
                                appConfigDto = appConfigDto,
                                supportedCountries = supportedCountries,
                                isSprigFirstAppOpenEventSent = isSprigFirstAppOpenEventSent
                            )
                        )
                    }
                }
        }
        // Runs alongside the loading coroutine rather than after it, so a session id may arrive
        // before or after the properties.
        observeAppConfigEvent()
    }

    /**
     * Collects on the first call; later calls, such as after the screen is recreated, add no second
     * collector while that one is active.
     */
    fun collectEvents() {
        if (eventsJob?.isActive == true) return
        eventsJob = viewModelScope.launch(dispatcher) {
            eventStream.events.flowOn(dispatcher)
                .catch { }
                .collect { (eventName) ->
                    when (eventName) {
                        // Event names that match neither constant fall through the when and are
                        // ignored.
                        TRIGGER_NAVIGATE_TO_LOGIN -> navigate(LoginRoute.ForResult(isFromOnboarding = true))
                        // Sign-up does not navigate directly; the route depends on the guest promo
                        // lookup.
                        TRIGGER_NAVIGATE_TO_SIGNUP -> loadGuestUserPromo()
                    }
                }
        }
    }

    private fun observeAppConfigEvent() {
        viewModelScope.launch(dispatcher) {
            // Only successful results are used; a failure leaves the current session id in place.
            appConfigInitializer.appConfigEvent.collect { result ->
                result
                    .onSuccess { analyticsSessionId ->
                        _uiStateFlow.update { currentState ->
                            currentState.copy(analyticsSessionId = analyticsSessionId)
                        }
                    }
            }
        }
    }

    private fun navigate(route: Route) {
        // Each emission gets its own coroutine, so non-suspending callers such as the promo
        // callbacks can trigger navigation.
        viewModelScope.launch(dispatcher) {
            _navigationDestination.emit(route)
        }
    }

    private fun loadGuestUserPromo() {
        // Accepting the discount opens the shop with the given deeplink; rejecting it opens the
        // shop without one.
        val onDiscountAccepted: (String) -> Unit = { deeplink ->
            navigate(DeepLinkInternalRoute(DeepLink.ShopTab.OpenShop(deeplink)))
        }
        val onDiscountRejected: () -> Unit = {
            navigate(DeepLinkInternalRoute(DeepLink.ShopTab.OpenShop()))
        }
        viewModelScope.launch(dispatcher) {
            getGuestUserPromoRouteUseCase.invoke(onDiscountAccepted, onDiscountRejected)
                .flowOn(dispatcher)
                .catch { onDiscountRejected() }
                .collect { route -> navigate(route) }
        }
    }

    private companion object {
        // Event names sent by the React Native onboarding screen
        const val TRIGGER_NAVIGATE_TO_LOGIN = "triggerNavigateToLogIn"
        /**
         * Incoming event names must match these strings exactly, because the when compares strings
         * with case-sensitive equality.
         */
        const val TRIGGER_NAVIGATE_TO_SIGNUP = "triggerNavigateToSignUp"
    }
}
