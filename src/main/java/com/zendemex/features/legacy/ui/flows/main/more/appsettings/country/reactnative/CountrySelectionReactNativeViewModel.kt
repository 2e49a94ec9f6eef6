package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.country.api.CountryProvider
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative.model.CountrySelectionInitialPropsFactory
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative.model.CountrySelectionReactNativeUiState
import com.zendemex.react.api.EventStream
import com.zendemex.react.api.ReactModules
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await

/**
 * The React Native country selection screen: its module with the supported countries as initial
 * properties, closed when the JS side asks.
 */
@HiltViewModel
class CountrySelectionReactNativeViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val countryProvider: CountryProvider,
    private val eventStream: EventStream,
) : ViewModel() {

    internal val _uiStateFlow = MutableStateFlow<CountrySelectionReactNativeUiState?>(null)
    val uiStateFlow: StateFlow<CountrySelectionReactNativeUiState?> = _uiStateFlow

    init {
        initialize()
    }

    /** Loads the screen's module and countries, once: the state is kept after that. */
    fun initialize() {
        viewModelScope.launch(dispatcher) {
            val countries = try {
                countryProvider.supportedCountries.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return@launch
            }
            if (_uiStateFlow.value == null) {
                _uiStateFlow.value = CountrySelectionReactNativeUiState(
                    initialModule = ReactModules.COUNTRY_SELECTION_SCREEN,
                    initialProperties = CountrySelectionInitialPropsFactory().create(countries),
                )
            }
        }
    }

    private var eventsJob: Job? = null

    /**
     * Collects on the first call; later calls, such as after the screen is recreated, add no second
     * collector while that one is active.
     */
    fun collectEvents() {
        if (eventsJob?.isActive == true) return
        eventsJob = viewModelScope.launch(dispatcher) {
            eventStream.events.flowOn(dispatcher)
                .catch { }
                .collect(CountrySelectionReactNativeEventCollector(this@CountrySelectionReactNativeViewModel))
        }
    }
}
