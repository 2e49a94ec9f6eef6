/*
 * Shows the top-up wallet drawers as a Compose navigation graph driven by store state.
 * TopUpNavHost registers six routes, each drawing one drawer from its slice of the shared state.
 * Drawer callbacks forward clicks to the store as TopUpWalletEvent values. After the graph is set
 * up, the host moves the back stack to whatever state.destination names. The store therefore
 * decides which drawer is showing, and the drawers only emit events.
 */
package com.zendemex.features.topupwallet.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zendemex.features.topupwallet.navigation.destination.TopUpErrorDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpLoadingDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpOffersDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpPendingDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpProcessingDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpSuccessDestination
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletDrawerState
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletEvent
import com.zendemex.features.topupwallet.ui.screen.TopUpErrorDrawer
import com.zendemex.features.topupwallet.ui.screen.TopUpLoadingDrawer
import com.zendemex.features.topupwallet.ui.screen.TopUpProcessingDrawer
import com.zendemex.features.topupwallet.ui.screen.TopUpSuccessDrawer
import com.zendemex.features.topupwallet.ui.screen.TopUpWalletOffersSelectionDrawer
import com.zendemex.features.topupwallet.ui.screen.TopUpWalletPendingDrawer
import com.zendemex.navigation.compose.DefaultDestination
import com.zendemex.navigation.compose.Destination
import com.zendemex.support.tea.store.Store

@Composable
fun TopUpNavHost(
    navController: NavHostController,
    state: TopUpWalletDrawerState,
    store: Store<TopUpWalletEvent, TopUpWalletDrawerState>
) {
    // The state's destination is the single source of truth for which drawer shows. The NavHost's
    // start route, offers, is only the first entry before state takes over.
    val currentDestination: Destination<*, *> = state.destination
    NavHost(navController = navController, startDestination = TopUpOffersDestination.route) {
        addTopUpOffersDestination(state, store)
        addTopUpProcessingDestination(state, store)
        addTopUpPendingDestination(state, store)
        addTopUpErrorDestination(state, store)
        addTopUpSuccessDestination(state, store)
        addTopUpLoadingDestination()
    }

    // This runs on every recomposition. If state moves to processing while offers is on top, the
    // routes differ and it navigates. Once they match, nothing happens, so one state change does
    // not push repeated entries.
    if (navController.currentRoute != currentDestination.route) {
        navController.navigateTo(currentDestination)
    }
}

/**
 * The CTA and offer clicks pass the drawer's argument into their events. The terms click carries
 * no data.
 */
private fun NavGraphBuilder.addTopUpOffersDestination(
    state: TopUpWalletDrawerState,
    store: Store<TopUpWalletEvent, TopUpWalletDrawerState>,
) {
    composable(route = TopUpOffersDestination.route) {
        TopUpWalletOffersSelectionDrawer(
            drawerUiModel = state.topUpOffersDrawerUiModel,
            onCtaButtonClick = { store.accept(TopUpWalletEvent.Ui.OnTopUpNowButtonClick(it)) },
            onOfferClick = { store.accept(TopUpWalletEvent.Ui.OnOfferClick(it)) },
            onTermsAndConditionClicked = { store.accept(TopUpWalletEvent.Ui.OnTermsAndConditionClick) },
        )
    }
}

private fun NavGraphBuilder.addTopUpProcessingDestination(
    state: TopUpWalletDrawerState,
    store: Store<TopUpWalletEvent, TopUpWalletDrawerState>,
) {
    composable(route = TopUpProcessingDestination.route) {
        TopUpProcessingDrawer(
            viewModel = state.processingUiModel,
            onPrimaryButtonClick = { store.accept(TopUpWalletEvent.Ui.OnProcessingContinueClick) },
        )
    }
}

/**
 * Pending and success both send OnCheckBalanceClick. Pending sends it from its secondary button,
 * success from its primary one.
 */
private fun NavGraphBuilder.addTopUpPendingDestination(
    state: TopUpWalletDrawerState,
    store: Store<TopUpWalletEvent, TopUpWalletDrawerState>,
) {
    composable(route = TopUpPendingDestination.route) {
        TopUpWalletPendingDrawer(
            viewModel = state.topUpPendingUiModel,
            onSecondaryButtonClick = { store.accept(TopUpWalletEvent.Ui.OnCheckBalanceClick) },
        )
    }
}

private fun NavGraphBuilder.addTopUpErrorDestination(
    state: TopUpWalletDrawerState,
    store: Store<TopUpWalletEvent, TopUpWalletDrawerState>,
) {
    composable(route = TopUpErrorDestination.route) {
        TopUpErrorDrawer(
            viewModel = state.topUpErrorUiModel,
            onPrimaryButtonClick = { store.accept(TopUpWalletEvent.Ui.OnDismissButtonClick) },
        )
    }
}

private fun NavGraphBuilder.addTopUpSuccessDestination(
    state: TopUpWalletDrawerState,
    store: Store<TopUpWalletEvent, TopUpWalletDrawerState>,
) {
    composable(route = TopUpSuccessDestination.route) {
        TopUpSuccessDrawer(
            viewModel = state.topUpSuccessUiModel,
            onPrimaryButtonClick = { store.accept(TopUpWalletEvent.Ui.OnCheckBalanceClick) },
        )
    }
}

/**
 * Loading reads no state and wires no callbacks, so it needs neither parameter.
 */
private fun NavGraphBuilder.addTopUpLoadingDestination() {
    composable(route = TopUpLoadingDestination.route) {
        TopUpLoadingDrawer()
    }
}

/**
 * This is null while the back stack has no entry. Null never equals a destination's route, so the
 * host navigates in that case.
 */
private val NavController.currentRoute: String?
    get() = currentBackStackEntry?.destination?.route

/**
 * A DefaultDestination builds its concrete route through createRoute(Unit). Other destinations use
 * their route string as it stands. launchSingleTop keeps a second copy of the top destination from
 * being stacked.
 */
private fun NavController.navigateTo(destination: Destination<*, *>) {
    val route = when (destination) {
        is DefaultDestination<*> -> destination.createRoute(Unit)
        else -> destination.route
    }
    this.navigate(route) { launchSingleTop = true }
}
