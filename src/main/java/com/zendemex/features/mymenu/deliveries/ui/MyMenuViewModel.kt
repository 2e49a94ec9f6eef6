/*
 * Keeps the weekly navigation UI state for the menu screen. At creation it collects the provider's
 * Rx stream as a Flow, maps each distinct model to a UI model and publishes it. The two
 * week-change methods only rewrite selectedWeekId on the current value, so the next provider
 * emission replaces any local selection.
 */
package com.zendemex.features.mymenu.deliveries.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.usecase.Mapper
import com.zendemex.weekly.nav.api.WeeklyNavModel
import com.zendemex.weekly.nav.api.WeeklyNavUiModel
import com.zendemex.weekly.nav.api.WeeklyNavigationDataProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow

@HiltViewModel
internal class MyMenuViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val weeklyNavigationDataProvider: WeeklyNavigationDataProvider,
    private val weeklyNavUiMapper: Mapper<WeeklyNavModel, WeeklyNavUiModel>,
) : ViewModel() {
    /**
     * Holds EMPTY until the first mapped emission arrives.
     */
    private val _weeklyNavState: MutableStateFlow<WeeklyNavUiModel> = MutableStateFlow(WeeklyNavUiModel.EMPTY)
    val weeklyNavState: StateFlow<WeeklyNavUiModel> = _weeklyNavState.asStateFlow()

    init {
        // Runs on the injected dispatcher until viewModelScope is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch(dispatcher) {
            loadWeeklyNav()
        }
    }

    /**
     * Suspends for as long as the stream stays open. Consecutive equal models are skipped, so the
     * state is not reset to an unchanged value.
     */
    private suspend fun loadWeeklyNav() {
        weeklyNavigationDataProvider
            .observe()
            .asFlow()
            .distinctUntilChanged()
            .collectLatest { weeklyNavModel ->
                val weeklyNavUiModel = weeklyNavUiMapper.apply(weeklyNavModel)
                _weeklyNavState.value = weeklyNavUiModel
            }
    }

    fun onWeekChanged(selectedWeekId: String) {
        _weeklyNavState.value = _weeklyNavState.value.copy(selectedWeekId = selectedWeekId)
    }

    /**
     * The index must lie within deliveries and point at a DeliveryTab, otherwise this throws
     * instead of selecting a week.
     */
    fun onWeekChanged(index: Int) {
        _weeklyNavState.value =
            _weeklyNavState.value.copy(
                selectedWeekId = (_weeklyNavState.value.deliveries[index] as WeeklyNavUiModel.DeliveryTab).weekId,
            )
    }
}
