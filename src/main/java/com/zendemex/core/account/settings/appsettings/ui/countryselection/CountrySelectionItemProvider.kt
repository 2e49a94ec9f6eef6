/*
 * Renders a single account settings row for country selection. Its title is looked up by key from
 * the string provider, and a click navigates to CountrySelectionRoute. The row uses no view model
 * or state of its own.
 */
package com.zendemex.core.account.settings.appsettings.ui.countryselection

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.CountrySelectionRoute

class CountrySelectionItemProvider(
    private val routeCoordinator: RouteCoordinator,
    private val stringProvider: StringProvider,
) : AccountSettingsItemProvider {
    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        // The string lookup is not remembered, so it runs again on each recomposition of this row.
        AccountSettingDefaultListItem(
            title = stringProvider.getString("select_country"),
            testTag = "countrySelectionItem",
            onClick = {
                routeCoordinator.navigateTo(CountrySelectionRoute)
            },
        )
    }

    private companion object
}
