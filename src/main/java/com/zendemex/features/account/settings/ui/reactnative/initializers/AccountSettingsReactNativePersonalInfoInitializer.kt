/*
 * Turns a personal-info tap into a PersonalInfoRoute emitted on navigationDestination, launched on
 * the given dispatcher so the caller does not suspend.
 */
package com.zendemex.features.account.settings.ui.reactnative.initializers

import com.zendemex.navigation.Route
import com.zendemex.route.PersonalInfoRoute
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AccountSettingsReactNativePersonalInfoInitializer(
    private val dispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    private val _navigationDestination = MutableSharedFlow<Route>()
    val navigationDestination = _navigationDestination.asSharedFlow()

    /**
     * The flow has no replay or buffer, so a tap made while nothing collects is dropped.
     */
    fun onPersonalInfoClick() = scope.launch(dispatcher) {
        _navigationDestination.emit(PersonalInfoRoute)
    }
}
