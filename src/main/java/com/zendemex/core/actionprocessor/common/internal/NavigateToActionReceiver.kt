/*
 * Receives NavigateTo actions and asks RouteCoordinator to navigate to the carried route, inside a
 * debounce wrapper built with no explicit delay and shared by every navigation this receiver
 * handles.
 */
package com.zendemex.core.actionprocessor.common.internal

import com.zendemex.core.actionprocessor.api.ActionReceiver
import com.zendemex.core.actionprocessor.common.NavigateTo
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get

class NavigateToActionReceiver(
    private val routeCoordinator: RouteCoordinator
) : ActionReceiver<NavigateTo> {

    private val debounce = DebounceClick.get()

    override fun execute(action: NavigateTo) {
        debounce {
            routeCoordinator.navigateTo(action.route)
        }
    }
}
