/*
 * Renders the account settings screen as a React Native view inside Compose, driven by the view
 * model's UI state. The view model is initialised once, and the view shows its current module and
 * properties. The view model's events are collected, and each route it emits is handed to the
 * route coordinator.
 */
package com.zendemex.features.account.settings.ui.reactnative

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.features.account.settings.ui.reactnative.model.AccountSettingsReactNativeViewModel
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.compose.composable.ReactComposition
import com.zendemex.react.compose.composable.ReactView

class AccountSettingsReactNativeComposableProvider(
    private val routeCoordinator: RouteCoordinator,
) {

    @Composable
    fun Provide(model: AccountSettingsReactNativeViewModel = hiltViewModel()) {
        // ReactView recomposes whenever the view model publishes new state, and collection pauses
        // while the lifecycle is below started.
        val uiStateFlow by model.uiStateFlow.collectAsStateWithLifecycle()

        // A Unit key runs initialize once per entry into composition rather than on every
        // recomposition.
        LaunchedEffect(key1 = Unit, block = {
            model.initialize()
        })
        ReactComposition {
            ReactView(
                module = uiStateFlow.initialModule,
                bundle = uiStateFlow.initialProperties
            )
        }

        // A constant key, so this runs once per entry into composition; the view model starts its
        // event collector only once.
        LaunchedEffect(
            key1 = "collectEvents",
            block = {
                model.collectEvents()
            }
        )

        // This collection lasts until the composable leaves composition, which cancels the
        // effect's coroutine.
        LaunchedEffect(
            key1 = "collectNavigationRoutes",
            block = {
                model.navigationDestination.collect { route ->
                    routeCoordinator.navigateTo(route)
                }
            }
        )
    }
}
