/*
 * Backs the React Native account settings screen by holding its UI state, routing named events
 * from the event stream to the matching initializer, and exposing one merged flow of navigation
 * routes. initialize fills the state with props from the factory and starts the logout
 * initializer. collectEvents starts event handling on the injected dispatcher. onCleared releases
 * the endpoint and logout initializers and cancels the scope, which also ends event collection.
 */
package com.zendemex.features.account.settings.ui.reactnative.model

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeDebugItemsInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeEarlyAccessInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeEndpointInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeLoginInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeLogoutInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativeMyRecipesInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativePersonalInfoInitializer
import com.zendemex.features.account.settings.ui.reactnative.initializers.AccountSettingsReactNativePlanSettingsInitializer
import com.zendemex.navigation.Route
import com.zendemex.react.api.EventStream
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AccountSettingsReactNativeViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val initialPropsFactory: AccountSettingsReactNativeInitialPropsFactory,
    private val eventStream: EventStream,
    private val logoutInitializer: AccountSettingsReactNativeLogoutInitializer,
    private val loginInitializer: AccountSettingsReactNativeLoginInitializer,
    private val personalInfoInitializer: AccountSettingsReactNativePersonalInfoInitializer,
    private val planSettingsInitializer: AccountSettingsReactNativePlanSettingsInitializer,
    private val myRecipesInitializer: AccountSettingsReactNativeMyRecipesInitializer,
    private val earlyAccessInitializer: AccountSettingsReactNativeEarlyAccessInitializer,
    private val debugItemsInitializer: AccountSettingsReactNativeDebugItemsInitializer,
    private val endpointInitializer: AccountSettingsReactNativeEndpointInitializer,
) : ViewModel() {

    /**
     * Only initialize writes here, replacing initialProps and keeping the other fields via copy.
     */
    private val _uiStateFlow = MutableStateFlow(AccountSettingsReactNativeUiState())
    /**
     * This is shared lazily in viewModelScope, so mirroring starts with the first collector and
     * lasts until onCleared cancels the scope.
     */
    val uiStateFlow: StateFlow<AccountSettingsReactNativeUiState> = _uiStateFlow
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = AccountSettingsReactNativeUiState(),
        )

    /**
     * Emits routes from the six navigating initializers in arrival order; the logout and endpoint
     * initializers add no routes here.
     */
    val navigationDestination: Flow<Route> = merge(
        loginInitializer.navigationDestination,
        personalInfoInitializer.navigationDestination,
        planSettingsInitializer.navigationDestination,
        myRecipesInitializer.navigationDestination,
        earlyAccessInitializer.navigationDestination,
        debugItemsInitializer.navigationDestination,
    )

    /**
     * Holds the running collection so that collectEvents can tell whether one is still active.
     */
    private var eventsJob: Job? = null

    /**
     * Collects on the first call; later calls, such as after the screen is recreated, add no second
     * collector while that one is active.
     */
    fun collectEvents() {
        // A finished or cancelled job counts as inactive, so a call after that starts a new
        // collector.
        if (eventsJob?.isActive == true) return
        eventsJob = viewModelScope.launch(dispatcher) {
            // Each item destructures into an event name, its argument map and a callback; names
            // not matched below are ignored.
            eventStream.getEvents()
                .flowOn(dispatcher)
                .retry { cause ->
                    Log.e(TAG, "Event stream error, resubscribing", cause)
                    // Returning true resubscribes after every upstream error, with no attempt
                    // limit, logging each cause first.
                    true
                }
                .catch { }
                .collect { (event, args, callbacks) ->
                    when (event) {
                        "triggerNavigateToLogIn" -> loginInitializer.onLoginClick()
                        "triggerNavigateToBetaPage" -> earlyAccessInitializer.onEarlyAccessClick()
                        "triggerNavigateToMyRecipes" -> myRecipesInitializer.onMyRecipesClick()
                        "triggerNavigateToPlanSettings" -> planSettingsInitializer.onPlanSettingsClick()
                        "triggerNavigateToDebugItems" -> {
                            // This expects the event's args to hold a String under the id key.
                            val id = args[EVENT_ARG_ID] as String
                            debugItemsInitializer.onDebugItemsClick(id)
                        }

                        "openMyProfile" -> personalInfoInitializer.onPersonalInfoClick()
                        "changeEndpoint" -> {
                            // The index arrives as a Double, the same form the props factory uses
                            // for the initial index, and is passed on without conversion.
                            val index = args[EVENT_ARG_INDEX] as Double
                            // The endpoint initializer's result goes back through the event
                            // callback, with Unit sent in place of null.
                            endpointInitializer.onEndpointChange(index) { callbacks(it ?: Unit) }
                        }

                        "inputEndpoint" -> {
                            val url = args[EVENT_ARG_URL] as String
                            endpointInitializer.onEndpointInput(url)
                        }
                    }
                }
        }
    }

    /**
     * Props are set before the logout initializer starts; each call rebuilds them from the current
     * endpoint selection.
     */
    fun initialize() {
        _uiStateFlow.value = _uiStateFlow.value.copy(
            initialProps = initialPropsFactory.create(),
        )
        logoutInitializer.initialize()
    }

    override fun onCleared() {
        super.onCleared()
        endpointInitializer.cleanup()
        logoutInitializer.cleanUp()
        viewModelScope.cancel()
    }

    private companion object {
        const val EVENT_ARG_ID = "id"
        const val EVENT_ARG_INDEX = "index"
        const val EVENT_ARG_URL = "url"
        const val TAG = "AccountSettingsRNViewModel"
    }
}
