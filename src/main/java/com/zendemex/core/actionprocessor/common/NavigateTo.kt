/*
 * Action that asks for navigation to a Route, which NavigateToActionReceiver performs through
 * RouteCoordinator.
 */
package com.zendemex.core.actionprocessor.common

import com.zendemex.core.actionprocessor.api.Action
import com.zendemex.navigation.Route

data class NavigateTo(
    val route: Route
) : Action
