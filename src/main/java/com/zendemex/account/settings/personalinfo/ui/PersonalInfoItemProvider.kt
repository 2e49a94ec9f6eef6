/*
 * Supplies the personal information entry of the account settings list as a composable. The entry
 * is a default list item with a localised title and a profile icon. A click first reports
 * PersonalInfoOpenEvent through the Firebase-qualified tracking processor, then navigates to
 * PersonalInfoRoute.
 */
package com.zendemex.account.settings.personalinfo.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.account.settings.personal.info.R
import com.zendemex.account.settings.personalinfo.analytics.PersonalInfoOpenEvent
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.PersonalInfoRoute
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor

class PersonalInfoItemProvider(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val routeCoordinator: RouteCoordinator,
    private val stringProvider: StringProvider
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        AccountSettingDefaultListItem(
            title = stringProvider.getString("settings.personal.info"),
            icon = R.drawable.ic_profile_outline_24,
            onClick = {
                trackingEventProcessor.track(PersonalInfoOpenEvent)
                routeCoordinator.navigateTo(PersonalInfoRoute)
            },
            testTag = "personalInfoItem"
        )
    }

    /**
     * An empty companion object still lets code define extension members on
     * PersonalInfoItemProvider.Companion.
     */
    companion object
}
