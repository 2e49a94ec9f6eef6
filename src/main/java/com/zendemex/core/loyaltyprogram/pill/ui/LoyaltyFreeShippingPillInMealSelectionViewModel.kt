/*
 * Shows a loyalty free-shipping pill on meal selection. Once params are set, it combines whether
 * the offer applies to the week with a local post opt-in flag, picks the pill model to expose, and
 * tracks display and click events. A click tracks the click and emits a route to the opt-in
 * drawer, whose success callback sets the flag. That re-runs the combine and swaps in the post
 * opt-in pill. Until setParams is called, pillUiModel stays null and clicks and display tracking
 * do nothing.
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
import com.zendemex.core.loyaltyprogram.pill.ui.provider.LoyaltyPostOptInFreeShippingPillUiModelProvider
import com.zendemex.core.loyaltyprogram.pill.ui.provider.LoyaltyPreOptInFreeShippingPillUiModelProvider
import com.zendemex.navigation.Route
import com.zendemex.route.LoyaltyProgramOptInDrawerRoute
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
class LoyaltyFreeShippingPillInMealSelectionViewModel @Inject internal constructor(
    private val shouldShowLoyaltyProgramOptInPillUseCase: ShouldShowLoyaltyFreeShippingUseCase,
    private val getCartTrackingInfoUseCase: GetLoyaltyFreeShippingPillTrackingInfoUseCase,
    private val dispatcher: CoroutineDispatcher,
    @FirebaseEventProcessor
    private val trackingEventProcessor: TrackingEventProcessor,
    private val preOptInPillProvider: LoyaltyPreOptInFreeShippingPillUiModelProvider,
    private val postOptInPillProvider: LoyaltyPostOptInFreeShippingPillUiModelProvider,
    private val isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled
) : ViewModel() {

    /**
     * Stays null until setParams. filterNotNull keeps pillUiModel silent until then, and both
     * tracking paths return early while it is null.
     */
    private val loyaltyFreeShippingParamsFlow = MutableStateFlow<LoyaltyFreeShippingPillParams?>(null)
    /**
     * Has no replay or buffer, so a route emitted while nothing collects is dropped; with
     * collectors, emit suspends until they receive it.
     */
    private val _navigationEvent = MutableSharedFlow<Route>()
    val navigationEvent: SharedFlow<Route> = _navigationEvent
    /**
     * Only the drawer's success callback sets this to true, and nothing here sets it back.
     */
    private val _showLoyaltyFreeShippingPostOptInPill = MutableStateFlow(false)
    val showLoyaltyFreeShippingPostOptInPill: StateFlow<Boolean> = _showLoyaltyFreeShippingPostOptInPill

    /**
     * flatMapLatest cancels the observation for old params when new ones arrive. Lazily starts on
     * the first subscriber and then runs for the lifetime of viewModelScope.
     */
    val pillUiModel: StateFlow<LoyaltyFreeShippingPillUiModel?> = loyaltyFreeShippingParamsFlow.filterNotNull()
        .flatMapLatest { params ->
            observeLoyaltyFreeShippingPill(params)
        }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    fun setParams(params: LoyaltyFreeShippingPillParams) {
        // MutableStateFlow ignores a value equal to the current one, so setting the same params
        // does not restart the observation.
        loyaltyFreeShippingParamsFlow.value = params
    }

    /**
     * distinctUntilChanged drops repeated pairs, so the same state is not tracked twice. flowOn
     * runs the use case and the combine on the dispatcher. After an error, catch logs it and ends
     * this flow, so pillUiModel keeps its last value until new params arrive.
     */
    internal fun observeLoyaltyFreeShippingPill(
        loyaltyFreeShippingPillParams: LoyaltyFreeShippingPillParams
    ): Flow<LoyaltyFreeShippingPillUiModel?> = combine(
        shouldShowLoyaltyProgramOptInPillUseCase(
            weekId = loyaltyFreeShippingPillParams.weekId,
            source = LoyaltyFreeShippingSource.MealSelection
        ).asFlow(),
        _showLoyaltyFreeShippingPostOptInPill.asStateFlow()
    ) { shouldShowOffer, shouldShowPostOptInPill ->
        shouldShowOffer to shouldShowPostOptInPill
    }.distinctUntilChanged()
        .flowOn(dispatcher)
        .map { (shouldShowOffer, shouldShowPostOptInPill) ->
            // The post opt in pill takes precedence; the pre opt in pill is shown only without it.
            val shouldShowPreOptInPill = shouldShowOffer && !shouldShowPostOptInPill
            // Example: offer true and flag false gives the pre opt-in pill plus a display event.
            // Offer true and flag true gives the post opt-in pill with no event. Both false gives
            // null.
            val pillToShow = if (shouldShowPostOptInPill) {
                postOptInPillProvider.get(isLoyaltyProgramRenamingEnabled())
            } else if (shouldShowPreOptInPill) {
                preOptInPillProvider.get(isLoyaltyProgramRenamingEnabled())
            } else {
                null
            }
            // The second value says whether a display event fires; only the pre opt-in pill is
            // tracked.
            pillToShow to shouldShowPreOptInPill
        }.map { (pill, shouldEmitEvent) ->
            if (shouldEmitEvent) {
                // This launches a separate job and does not wait for it, so the pill is emitted
                // without waiting for tracking.
                trackLoyaltyFreeShippingCartDisplayEvent()
            }
            pill
        }.catch { exception ->
            Timber.e(exception, "Error while fetching loyalty free shipping pill")
        }

    fun onPillClick() {
        viewModelScope.launch(dispatcher) {
            // Before setParams, a click neither tracks nor navigates.
            val params = loyaltyFreeShippingParamsFlow.value ?: return@launch

            // The click is tracked first; await suspends until the cart tracking info arrives, and
            // only then is the route emitted.
            trackingEventProcessor.track(
                LoyaltyFreeShippingTrackingEvent(
                    getCartTrackingInfoUseCase().await(),
                    userAction = LoyaltyFreeShippingTrackingEvent.UserAction.CLICK,
                    screenName = params.screen
                )
            )

            // The callback lets the drawer turn on the post opt-in pill by flipping the shared
            // flag.
            _navigationEvent.emit(
                LoyaltyProgramOptInDrawerRoute(
                    onOpenDrawerSuccess = { _showLoyaltyFreeShippingPostOptInPill.value = true }
                )
            )
        }
    }

    /**
     * Reads params when the job runs, not when it is launched. It returns the Job so a caller can
     * join or cancel it.
     */
    internal fun trackLoyaltyFreeShippingCartDisplayEvent(): Job = viewModelScope.launch(dispatcher) {
        val params = loyaltyFreeShippingParamsFlow.value ?: return@launch

        trackingEventProcessor.track(
            LoyaltyFreeShippingTrackingEvent(
                getCartTrackingInfoUseCase().await(),
                userAction = LoyaltyFreeShippingTrackingEvent.UserAction.DISPLAY,
                screenName = params.screen
            )
        )
    }
}
