/*
 * Emits the early releases route on navigationDestination each time onEarlyAccessClick is called,
 * from a coroutine in its own supervised scope on the given dispatcher.
 */
package com.zendemex.features.account.settings.ui.reactnative.initializers

import com.zendemex.navigation.Route
import com.zendemex.route.EarlyReleasesRoute
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Opens the beta programme (early access) when the React Native profile asks for it.
 */
class AccountSettingsReactNativeEarlyAccessInitializer(
    private val dispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * No replay or buffer: with no collector the route is lost, and with one the emit suspends
     * until it is taken.
     */
    private val _navigationDestination = MutableSharedFlow<Route>()
    val navigationDestination = _navigationDestination.asSharedFlow()

    fun onEarlyAccessClick() = scope.launch(dispatcher) {
        _navigationDestination.emit(EarlyReleasesRoute)
    }
}
