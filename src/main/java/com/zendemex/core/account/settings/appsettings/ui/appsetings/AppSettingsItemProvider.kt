/*
 * Supplies the app-settings block of the account settings screen as a composable that reads a
 * Usercentrics-enabled flag from a Hilt view model and renders two rows through AppSettingsItems.
 * The data tracking row branches on that flag: it either shows the consent collector's second
 * banner or navigates to DataTrackingRoute. The app info row always navigates to AppSettingsRoute.
 * Both titles are looked up from the string provider by key.
 */
package com.zendemex.core.account.settings.appsettings.ui.appsetings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.AppSettingsRoute
import com.zendemex.route.DataTrackingRoute
import com.zendemex.usercentrics.api.UsercentricsConsentCollector

class AppSettingsItemProvider(
    private val routeCoordinator: RouteCoordinator,
    private val stringProvider: StringProvider,
    private val usercentricsDialog: UsercentricsConsentCollector,
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        val context = LocalContext.current
        val appSettingsViewModel = hiltViewModel<AppSettingsViewModel>()
        // The state is collected with the lifecycle in mind. Because it is a delegated local, the
        // click lambda reads the current value when it runs, not the value at composition.
        val isUserCentricsEnabled by appSettingsViewModel.useCentricsEnabledState.collectAsStateWithLifecycle()

        AppSettingsItems(
            dataTrackingTitle = stringProvider.getString("settings.dataTracking"),
            appInfoTitle = stringProvider.getString("settings.appInfo"),
            onDataTrackingClick = {
                if (isUserCentricsEnabled) {
                    // A choice stored by the older data tracking screen is applied first, then the
                    // second banner opens. Keep this order.
                    usercentricsDialog.applyAllConsent()
                    // The context is captured from LocalContext during composition and passed in
                    // for showing the banner.
                    usercentricsDialog.showSecondBanner(context)
                } else {
                    // When the flag is false, the click falls back to the separate data tracking
                    // screen.
                    routeCoordinator.navigateTo(DataTrackingRoute)
                }
            },
            onAppInfoClick = {
                routeCoordinator.navigateTo(AppSettingsRoute)
            },
            modifier = modifier,
        )
    }

    companion object
}
