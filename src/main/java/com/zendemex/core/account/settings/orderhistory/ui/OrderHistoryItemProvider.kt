/*
 * Supplies the order history row for the account settings list. The row's text comes from the
 * string provider, and its view model is fetched inside composition. A click asks that view model
 * for the order history URL. The resulting route is passed to the route coordinator, which
 * navigates to it.
 */
package com.zendemex.core.account.settings.orderhistory.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.core.account.settings.orderhistory.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator

/**
 * Renders the order history item in account settings list
 */
class OrderHistoryItemProvider(
    private val routeCoordinator: RouteCoordinator,
    private val stringProvider: StringProvider,
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        // Obtained from the composition's view model store owner, so recompositions reuse one
        // instance.
        val viewModel = hiltViewModel<OrderHistoryViewModel>()
        // A click only starts the lookup; navigation happens later, and nothing happens if the
        // lookup fails.
        AccountSettingDefaultListItem(
            title = stringProvider.getString("accountSettings.orderHistory"),
            icon = R.drawable.ic_document_outline_24,
            testTag = "orderHistoryItem",
            onClick = { viewModel.loadOrderHistoryUrl(onLoaded = routeCoordinator::navigateTo) },
        )
    }

    companion object
}
