package com.zendemex.core.loyaltyprogram.pill.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.core.loyaltyprogram.pill.analytics.model.LoyaltyPillCartDisplayEvent
import com.zendemex.core.loyaltyprogram.pill.analytics.model.LoyaltyPillHomeEvent
import com.zendemex.core.loyaltyprogram.pill.analytics.model.UserAction
import com.zendemex.core.loyaltyprogram.pill.analytics.usecase.GetLoyaltyPillCartTrackingInfoUseCase
import com.zendemex.core.loyaltyprogram.pill.analytics.usecase.GetLoyaltyPillHomeTrackingInfoUseCase
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillParams
import com.zendemex.core.loyaltyprogram.pill.api.Source
import com.zendemex.core.loyaltyprogram.pill.domain.usecase.GetLoyaltyNextAchievementUseCase
import com.zendemex.core.loyaltyprogram.pill.ui.mapper.LoyaltyPillUiStateMapper
import com.zendemex.core.loyaltyprogram.pill.ui.model.LoyaltyPillUiState
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import javax.inject.Inject

/**
 * Keeps the latest pill parameters, turns them into UI state from the next-achievement use case,
 * and sends display and click tracking events for the week in those parameters.
 */
@HiltViewModel
class LoyaltyPillViewModel @Inject internal constructor(
    private val mapper: LoyaltyPillUiStateMapper,
    private val getLoyaltyNextAchievementUseCase: GetLoyaltyNextAchievementUseCase,
    private val getCartTrackingInfoUseCase: GetLoyaltyPillCartTrackingInfoUseCase,
    private val getHomeTrackingInfoUseCase: GetLoyaltyPillHomeTrackingInfoUseCase,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Stays null until setParams is called, so no achievement observation starts and clicks are
     * ignored before then.
     */
    private val paramsFlow = MutableStateFlow<LoyaltyPillParams?>(null)

    /**
     * flatMapLatest cancels the previous observation whenever new params arrive.
     * WhileSubscribed(5_000L) keeps the upstream running for five seconds after the last collector
     * leaves, so a quick resubscribe does not restart it. The initial None hides the pill.
     */
    val pillUiState: StateFlow<LoyaltyPillUiState> = paramsFlow
        .filterNotNull()
        .flatMapLatest { observeNextAchievement(it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = LoyaltyPillUiState.None
        )

    fun setParams(params: LoyaltyPillParams) {
        // Assigning params equal to the current value does not emit, because StateFlow skips equal
        // values, so the observation is not restarted.
        paramsFlow.value = params
    }

    /**
     * Only clicks from the HOME source are tracked; CART clicks send nothing.
     */
    fun onPillClick() = viewModelScope.launch(dispatcher) {
        val params = paramsFlow.value ?: return@launch
        if (params.source == Source.HOME) {
            trackHomeEvent(params.weekId.id, UserAction.CLICK)
        }
    }

    /**
     * flowOn moves only the use case and the Rx conversion onto the dispatcher, while mapping runs
     * in the collector's context. The catch sits below onEach, so errors from upstream or the
     * mapper emit None and end this flow until new params arrive.
     */
    private fun observeNextAchievement(params: LoyaltyPillParams): Flow<LoyaltyPillUiState> =
        getLoyaltyNextAchievementUseCase.observe(params.weekId, params.source)
            .asFlow()
            .flowOn(dispatcher)
            .map { next ->
                mapper.toUiState(next, params.isAnimated, params.source)
            }
            .onEach { uiState ->
                if (uiState !is LoyaltyPillUiState.None) {
                    // Fires on every non-None emission, so three emissions for one week send three
                    // display events.
                    onPillDisplayed(params.weekId.id, params.source)
                }
            }
            // Any failure hides the pill
            .catch { emit(LoyaltyPillUiState.None) }

    /**
     * The when expression must cover every Source value, and it returns the launched Job.
     */
    private fun onPillDisplayed(weekId: String, source: Source) = when (source) {
        Source.CART -> trackCartDisplayEvent(weekId)
        Source.HOME -> trackHomeEvent(weekId, UserAction.DISPLAY)
    }

    private fun trackCartDisplayEvent(weekId: String) = viewModelScope.launch(dispatcher) {
        // A failing await ends only this coroutine; the catch in observeNextAchievement does not
        // see it.
        val trackingInfo = getCartTrackingInfoUseCase(weekId).await()
        trackingEventProcessor.track(LoyaltyPillCartDisplayEvent(trackingInfo))
    }

    private fun trackHomeEvent(weekId: String, userAction: UserAction) = viewModelScope.launch(dispatcher) {
        // The same home tracking lookup serves both DISPLAY and CLICK, which differ only in
        // userAction.
        val trackingInfo = getHomeTrackingInfoUseCase(weekId).await()
        trackingEventProcessor.track(LoyaltyPillHomeEvent(trackingInfo, userAction))
    }
}
