/*
 * Shows a loyalty free-shipping pill in the cart and records how the user interacts with it. The
 * screen supplies parameters through setParams, and pillUiModel then follows the show/hide signal
 * for those parameters. It emits a UI model when the pill should be visible and null when it
 * should be hidden. Each non-null emission fires a DISPLAY tracking event. A click records a CLICK
 * event and then emits a navigation route to the opt-in drawer on navigationEvent.
 */
package com.zendemex.core.loyaltyprogram.pill.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.core.loyaltyprogram.domain.usecase.LoyaltyFreeShippingSource
import com.zendemex.core.loyaltyprogram.domain.usecase.ShouldShowLoyaltyFreeShippingUseCase
import com.zendemex.core.loyaltyprogram.pill.analytics.model.LoyaltyFreeShippingTrackingEvent
import com.zendemex.core.loyaltyprogram.pill.analytics.usecase.GetLoyaltyFreeShippingPillTrackingInfoUseCase
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillParams
import com.zendemex.core.loyaltyprogram.pill.ui.model.LoyaltyFreeShippingPillUiModel
import com.zendemex.core.loyaltyprogram.pill.ui.provider.LoyaltyPreOptInFreeShippingPillUiModelProvider
import com.zendemex.navigation.Route
import com.zendemex.route.LoyaltyProgramOptInDrawerRoute
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import timber.log.Timber
import javax.inject.Inject

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class LoyaltyFreeShippingPillInCartViewModel @Inject internal constructor(
    private val shouldShowLoyaltyProgramOptInPillUseCase: ShouldShowLoyaltyFreeShippingUseCase,
    private val getCartTrackingInfoUseCase: GetLoyaltyFreeShippingPillTrackingInfoUseCase,
    internal val uiProvider: LoyaltyPreOptInFreeShippingPillUiModelProvider,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val dispatcher: CoroutineDispatcher,
    internal val isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
) : ViewModel() {
    /**
     * Holds the latest parameters and stays null until setParams is called, so pillUiModel and
     * both tracking paths wait for them.
     */
    private val loyaltyFreeShippingParamsFlow = MutableStateFlow<LoyaltyFreeShippingPillParams?>(null)

    fun setParams(params: LoyaltyFreeShippingPillParams) {
        loyaltyFreeShippingParamsFlow.value = params
    }

    private val _navigationEvent = MutableSharedFlow<Route>()
    val navigationEvent: SharedFlow<Route> = _navigationEvent

    /**
     * transformLatest cancels the observation for the previous parameters whenever new ones
     * arrive. Lazily starts the upstream on the first collector and keeps it alive for the
     * ViewModel's lifetime, with null as the initial value.
     */
    val pillUiModel: StateFlow<LoyaltyFreeShippingPillUiModel?> = loyaltyFreeShippingParamsFlow
        .filterNotNull()
        .transformLatest { params -> emitAll(observeLoyaltyFreeShippingPill(params)) }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    fun onPillClick() {
        viewModelScope.launch(dispatcher) {
            // A click that arrives before setParams is dropped, with no tracking and no
            // navigation.
            val params = loyaltyFreeShippingParamsFlow.value ?: return@launch
            val trackingInfo = getCartTrackingInfoUseCase().await()
            trackingEventProcessor.track(
                LoyaltyFreeShippingTrackingEvent(
                    trackingInfo,
                    LoyaltyFreeShippingTrackingEvent.UserAction.CLICK,
                    params.screen
                )
            )
            // The route is emitted only after the tracking call. This shared flow has no replay,
            // so a route emitted while nothing is collecting is lost.
            _navigationEvent.emit(LoyaltyProgramOptInDrawerRoute())
        }
    }

    /**
     * Launched as its own coroutine, so emitting the UI model does not wait for the tracking info
     * to load.
     */
    private fun trackLoyaltyFreeShippingCartDisplayEvent() = viewModelScope.launch(dispatcher) {
        val params = loyaltyFreeShippingParamsFlow.value ?: return@launch
        val trackingInfo = getCartTrackingInfoUseCase().await()
        trackingEventProcessor.track(
            LoyaltyFreeShippingTrackingEvent(
                trackingInfo,
                LoyaltyFreeShippingTrackingEvent.UserAction.DISPLAY,
                params.screen
            )
        )
    }

    internal fun observeLoyaltyFreeShippingPill(params: LoyaltyFreeShippingPillParams): Flow<LoyaltyFreeShippingPillUiModel?> {
        // distinctUntilChanged is applied to the Rx stream before it becomes a Flow. A repeated
        // true therefore neither rebuilds the model nor tracks a second display.
        return shouldShowLoyaltyProgramOptInPillUseCase(
            params.weekId,
            LoyaltyFreeShippingSource.Cart,
        ).distinctUntilChanged().asFlow().flowOn(dispatcher)
            .map { shouldShow ->
                if (shouldShow) {
                    // The renaming flag is read each time the pill becomes visible, so the model
                    // reflects the flag at that moment.
                    uiProvider.get(isLoyaltyProgramRenamingEnabled())
                } else {
                    null
                }
            }
            .onEach { uiModel ->
                if (uiModel != null) trackLoyaltyFreeShippingCartDisplayEvent()
            }
            .catch { error ->
                Timber.e(error, "Error while fetching loyalty free shipping pill")
            }
    }
}
