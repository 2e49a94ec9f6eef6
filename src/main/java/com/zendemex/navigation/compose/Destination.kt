/*
 * Defines a navigation destination: its name, route, container (full screen or dialog with
 * properties) and composable content.
 */
package com.zendemex.navigation.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

interface Destination<RouteParams, ScreenParams> {

    val name: String

    val route: String

    val container: Container

    @Composable
    fun Content(screenParams: ScreenParams)

    sealed class Container {
        object Screen : Container()
        data class Dialog(val dialogProperties: DialogProperties) : Container()
    }
}
