/*
 * Registers the personal info entry with the account settings list: a row provider and an active
 * delegate, both under PERSONAL_INFO in their separate Dagger maps. The provider gets navigation,
 * strings and an event processor, and the delegate only the session state.
 */
package com.zendemex.account.settings.personalinfo.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.account.settings.personalinfo.ui.IsPersonalInfoItemActiveDelegate
import com.zendemex.account.settings.personalinfo.ui.PersonalInfoItemProvider
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/**
 * Adds the personal info item to the account settings list, shown to signed-in customers.
 */
@Module
@InstallIn(SingletonComponent::class)
object PersonalInfoItemModule {

    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.PERSONAL_INFO)
    fun provideItemProvider(
        @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
        routeCoordinator: RouteCoordinator,
        stringProvider: StringProvider,
    ): AccountSettingsItemProvider = PersonalInfoItemProvider(trackingEventProcessor, routeCoordinator, stringProvider)

    /**
     * Unscoped, so each request for the delegate map builds a new delegate.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.PERSONAL_INFO)
    fun provideIsActiveDelegate(userSessionState: UserSessionState): AccountSettingsIsActiveDelegate =
        IsPersonalInfoItemActiveDelegate(userSessionState)
}
