/*
 * Supplies an account settings row titled with the localised "change_language" string, whose
 * trailing lambda asks the injected route coordinator to go to the language selection route.
 */
package com.zendemex.core.account.settings.appsettings.ui.languageselection

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.LanguageSelectionRoute
import javax.inject.Inject

class LanguageSelectionItemProvider @Inject constructor(
    private val routeCoordinator: RouteCoordinator,
    private val stringProvider: StringProvider
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        AccountSettingDefaultListItem(
            title = stringProvider.getString("change_language"),
            testTag = "languageSelectionItem"
        ) {
            // The lambda is handed to the list item rather than run here, so composing the row
            // never navigates by itself.
            routeCoordinator.navigateTo(LanguageSelectionRoute)
        }
    }

    private companion object
}
