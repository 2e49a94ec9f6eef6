/*
 * Supplies the gifts-and-discounts entry of the account settings list. It draws the row and sends
 * clicks to the shared view model. It then turns that view model's gifts destinations into
 * navigation through the route coordinator.
 */
package com.zendemex.account.settings.my.account.walletgifts.ui.gifts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.my.account.walletgifts.AccountSettingsMyAccountWalletGiftsItemsViewModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.GiftsAndDiscountsRoute
import kotlinx.coroutines.flow.filterIsInstance

internal class AccountSettingsMyAccountGiftsItemProvider(
    private val routeCoordinator: RouteCoordinator,
    private val stringProvider: StringProvider,
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        // Hilt scopes this to the nearest ViewModelStoreOwner, so other composables under the same
        // owner get this same instance and its navigation stream.
        val viewModel = hiltViewModel<AccountSettingsMyAccountWalletGiftsItemsViewModel>()

        GiftsAndDiscountsItem(
            title = stringProvider.getString("accountSettings.giftsAndDiscounts"),
            onItemClick = viewModel::onGiftsClick,
        )

        // Keyed on Unit, the collector starts once on entering composition and is cancelled on
        // leaving it, and destinations of any other type are skipped.
        LaunchedEffect(key1 = Unit) {
            viewModel.navigationDestination
                .filterIsInstance<GiftsAndDiscountsRoute>()
                .collect(routeCoordinator::navigateTo)
        }
    }
}
