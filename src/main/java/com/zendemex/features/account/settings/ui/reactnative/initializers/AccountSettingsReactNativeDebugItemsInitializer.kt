/*
 * Maps an id from the React Native profile to a developer route, emitted on navigationDestination
 * from a coroutine in this instance's own scope. The flow has no replay, so a route emitted while
 * nothing collects is dropped.
 */
package com.zendemex.features.account.settings.ui.reactnative.initializers

import com.zendemex.navigation.Route
import com.zendemex.route.EndpointSelectionRoute
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Opens the developer screen of a debug item of the React Native profile, named by its id.
 */
class AccountSettingsReactNativeDebugItemsInitializer(
    private val dispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    private val _navigationDestination = MutableSharedFlow<Route>()
    val navigationDestination = _navigationDestination.asSharedFlow()

    /**
     * Only endpointSelection is known; any other id is logged as a warning and emits nothing.
     */
    fun onDebugItemsClick(id: String) = scope.launch(dispatcher) {
        when (id) {
            DEBUG_ITEM_ENDPOINT -> _navigationDestination.emit(EndpointSelectionRoute)
            else -> Timber.w("Unknown debug item $id")
        }
    }

    private companion object {
        const val DEBUG_ITEM_ENDPOINT = "endpointSelection"
    }
}
