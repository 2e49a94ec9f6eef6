package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative

import com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative.model.CountrySelectionReactNativeUiState
import com.zendemex.react.api.JSEvent
import kotlinx.coroutines.flow.FlowCollector

// Marks the UI state as finished when the JS side asks to close the country selection.
internal class CountrySelectionReactNativeEventCollector(private val viewModel: CountrySelectionReactNativeViewModel) :
    FlowCollector<JSEvent> {
    override suspend fun emit(value: JSEvent) {
        // Only the first component, the event name, is used; the payload is ignored.
        val (event, _) = value
        // Other event names are ignored. The cast throws if the state is still null.
        when (event) {
            "closeCountrySelection" -> viewModel._uiStateFlow.value =
                (viewModel._uiStateFlow.value as CountrySelectionReactNativeUiState).copy(finishActivity = true)
        }
    }
}
