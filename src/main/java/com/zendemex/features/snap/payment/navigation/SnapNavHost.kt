/*
 * Builds the payment flow's Compose navigation graph and keeps it in step with store state. On
 * each recomposition the graph gets four routes from the current State. An effect then moves to
 * state.uiDestination whenever it differs from the top route. The tokenization and authorization
 * routes act only when state.processOutConfig holds the matching subtype, which they pass with the
 * factory and launch callback to their effect helpers. The info cart route shows the cart model
 * and sends pay and edit clicks to the store as events.
 */
package com.zendemex.features.snap.payment.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zendemex.features.snap.payment.data.ProcessOutConfig
import com.zendemex.features.snap.payment.data.ProcessOutConfigFactory
import com.zendemex.features.snap.payment.ui.components.InfoCartScreen
import com.zendemex.features.snap.payment.ui.components.LoadingUI
import com.zendemex.features.snap.payment.ui.mvi.model.SnapEvent
import com.zendemex.features.snap.payment.ui.mvi.model.State
import com.zendemex.support.tea.store.Store
import com.processout.sdk.ui.napm.PONativeAlternativePaymentConfiguration
import timber.log.Timber

@Composable
fun SnapNavHost(
    navController: NavHostController,
    state: State,
    store: Store<SnapEvent, State>,
    processOutConfigFactory: ProcessOutConfigFactory,
    onLaunchProcessOut: (PONativeAlternativePaymentConfiguration) -> Unit,
) {
    // The loading route is shown first, until the effect below moves to another destination.
    NavHost(
        navController = navController,
        startDestination = SnapDestinations.loading.route,
    ) {
        addLoadingDestination(this)
        addTokenizationDestination(
            this,
            processOutConfigFactory,
            state.processOutConfig,
            onLaunchProcessOut,
        )
        addAuthorizationDestination(
            this,
            processOutConfigFactory,
            state.processOutConfig,
            onLaunchProcessOut,
        )
        addInfoCartDestination(this, state, store)
    }

    val uiDestination = state.uiDestination
    // Keyed on uiDestination, so it runs again only when the destination changes. For example,
    // going from loading to infoCart finds the current route unequal and navigates.
    // launchSingleTop keeps a route that is already on top from being pushed a second time.
    LaunchedEffect(uiDestination) {
        if (navController.currentRoute() != uiDestination.route) {
            navController.navigate(route = uiDestination.route) {
                launchSingleTop = true
            }
        }
    }
}

/**
 * Null when the back stack has no entry yet.
 */
private fun NavController.currentRoute(): String? =
    currentBackStackEntry?.destination?.route

private fun addLoadingDestination(
    builder: NavGraphBuilder,
) {
    builder.composable(
        route = SnapDestinations.loading.route,
        content = { LoadingUI() },
    )
}

private fun addTokenizationDestination(
    builder: NavGraphBuilder,
    processOutConfigFactory: ProcessOutConfigFactory,
    processOutConfig: ProcessOutConfig,
    onLaunchProcessOut: (PONativeAlternativePaymentConfiguration) -> Unit,
) {
    builder.composable(route = SnapDestinations.tokenization.route) {
        Timber.d("Navigated to Tokenization")

        // Any other config subtype leaves this route blank and starts no effect. The cast config
        // keys the effect, so a new tokenization config restarts it, while recompositions with an
        // equal config do not.
        val config = processOutConfig as? ProcessOutConfig.Tokenization ?: return@composable

        LaunchedEffect(config) {
            tokenizationEffect(
                processOutConfigFactory = processOutConfigFactory,
                processOutConfig = config,
                onLaunchProcessOut = onLaunchProcessOut,
            )
        }
    }
}

private fun addAuthorizationDestination(
    builder: NavGraphBuilder,
    processOutConfigFactory: ProcessOutConfigFactory,
    processOutConfig: ProcessOutConfig,
    onLaunchProcessOut: (PONativeAlternativePaymentConfiguration) -> Unit,
) {
    builder.composable(route = SnapDestinations.authorization.route) {
        Timber.d("Navigated to Authorization")

        // Same guard as tokenization: only an Authorization config starts the effect, and a
        // changed config restarts it.
        val config = processOutConfig as? ProcessOutConfig.Authorization ?: return@composable

        LaunchedEffect(config) {
            authorizationEffect(
                processOutConfigFactory = processOutConfigFactory,
                processOutConfig = config,
                onLaunchProcessOut = onLaunchProcessOut,
            )
        }
    }
}

private fun addInfoCartDestination(
    builder: NavGraphBuilder,
    state: State,
    store: Store<SnapEvent, State>,
) {
    // The screen does not navigate by itself. Pay and edit clicks only send events to the store,
    // and any move to another route comes from the uiDestination effect above.
    builder.composable(route = SnapDestinations.infoCart.route) {
        InfoCartScreen(
            uiModel = state.infoCartUiModel,
            onPayClick = { store.accept(SnapEvent.Ui.InfoCart.OnPayButtonClick) },
            onEditClick = { store.accept(SnapEvent.Ui.InfoCart.OnEditClick) },
        )
    }
}
