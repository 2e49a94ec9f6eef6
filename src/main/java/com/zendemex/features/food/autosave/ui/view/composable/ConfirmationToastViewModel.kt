/*
 * Exposes the confirmation toast model as a StateFlow fed from SelectionUpdatesUiComponent for the
 * screen source and week passed to init. The state stays null until the first emission and after
 * clear.
 */
package com.zendemex.features.food.autosave.ui.view.composable

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import com.zendemex.features.food.autosave.domain.component.SelectionUpdatesUiComponent
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class ConfirmationToastViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val component: SelectionUpdatesUiComponent,
) : ViewModel() {

    private val _state: MutableStateFlow<ConfirmationToastUiModel?> = MutableStateFlow(null)

    val state: StateFlow<ConfirmationToastUiModel?> = _state

    private var job: Job? = null

    /**
     * Each call replaces the previous collector, which writes to the state until the next call
     * or until viewModelScope is cancelled.
     */
    fun init(screenSource: ScreenSource, week: String) {
        // Cancelling first keeps a single collector, so an older screen source or week cannot
        // overwrite the state.
        job?.cancel()
        job = viewModelScope.launch {
            // flowOn moves only the upstream observe work onto the injected dispatcher, while the
            // state writes run in viewModelScope's context.
            component.observe(screenSource, week)
                .flowOn(dispatcher)
                .collect { model ->
                    _state.value = model
                }
        }
    }

    fun clear() {
        // This does not stop the collector, so its next emission sets the state again.
        _state.value = null
    }
}
