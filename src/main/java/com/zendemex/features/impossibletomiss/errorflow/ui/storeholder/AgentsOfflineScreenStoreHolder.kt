/*
 * Reads four navigation arguments for the agents-offline error screen from the saved state and
 * sends them once, as a single init event, to the error-flow store that is handed to
 * ViewModelStoreHolder. The four private values are filled before the init block runs, because
 * Kotlin runs property initializers and init blocks in the order they are declared.
 */
package com.zendemex.features.impossibletomiss.errorflow.ui.storeholder

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenEvent
import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenState
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeOption
import com.zendemex.support.tea.holder.ViewModelStoreHolder
import com.zendemex.support.tea.store.Store

@HiltViewModel
internal class AgentsOfflineScreenStoreHolder @Inject constructor(
    savedStateHandle: SavedStateHandle,
    errorFlowScreenStore: Store<ErrorFlowScreenEvent, ErrorFlowScreenState>,
) : ViewModelStoreHolder<ErrorFlowScreenEvent, ErrorFlowScreenState>(errorFlowScreenStore) {

    /**
     * checkNotNull throws IllegalStateException when the argument is missing, so the view model
     * fails at creation instead of sending an event with a blank value.
     */
    private val entryPoint: String = checkNotNull(savedStateHandle["entryPoint"])
    /**
     * Kept as a raw string here; the valueOf call below throws IllegalArgumentException unless it
     * matches a NegativeOption constant name exactly.
     */
    private val selectedOption: String = checkNotNull(savedStateHandle["selectedNegativeOption"])
    private val subscriptionId: String = checkNotNull(savedStateHandle["subscriptionId"])
    private val weekId: String = checkNotNull(savedStateHandle["weekId"])

    /**
     * Must stay below the four properties, or it would read them before they are set.
     */
    init {
        store.accept(
            ErrorFlowScreenEvent.Ui.InitAgentsOfflineScreen(
                entryPoint = entryPoint,
                selectedOption = NegativeOption.valueOf(selectedOption),
                subscriptionId = subscriptionId,
                weekId = weekId,
            )
        )
    }
}
