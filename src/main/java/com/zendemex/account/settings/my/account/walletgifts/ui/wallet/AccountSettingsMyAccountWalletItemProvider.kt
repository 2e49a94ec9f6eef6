/*
 * Supplies the wallet entry in account settings by getting a Hilt-scoped view model, rendering
 * WalletItem from its UI state and sending clicks back to the view model. Navigation is indirect:
 * the view model emits destinations, and only StandaloneWalletRoute values reach the route
 * coordinator.
 */
package com.zendemex.account.settings.my.account.walletgifts.ui.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.my.account.walletgifts.AccountSettingsMyAccountWalletGiftsItemsViewModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.StandaloneWalletRoute
import kotlinx.coroutines.flow.filterIsInstance

class AccountSettingsMyAccountWalletItemProvider(
    private val routeCoordinator: RouteCoordinator,
    private val stringProvider: StringProvider,
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        val vm: AccountSettingsMyAccountWalletGiftsItemsViewModel = hiltViewModel()
        // Collection pauses while the lifecycle is below started, and each new state recomposes
        // the item.
        val uiState by vm.uiStateFlow.collectAsStateWithLifecycle()

        WalletItem(
            title = stringProvider.getString("settings.wallet.title"),
            reminderText = getReminderText(uiState.showReminder),
            onItemClick = { vm.onWalletClick() },
        )

        // Keyed on Unit, so the collector starts once per composition entry and survives
        // recomposition; other destination types are dropped.
        LaunchedEffect(Unit) {
            vm.navigationDestination.filterIsInstance<StandaloneWalletRoute>().collect { route ->
                routeCoordinator.navigateTo(route)
            }
        }
    }

    /**
     * Returning null tells WalletItem to show no badge.
     */
    @Composable
    private fun getReminderText(showReminder: Boolean): String? =
        if (showReminder) stringProvider.getString("settings.wallet.badge") else null
}
