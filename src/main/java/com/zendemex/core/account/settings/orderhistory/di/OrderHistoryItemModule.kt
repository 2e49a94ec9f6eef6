/*
 * Registers the order history entry under the ORDER_HISTORY key of the account settings maps. One
 * binding is its item provider. The other is the delegate that decides visibility from the session
 * state and the customer's subscriptions.
 */
package com.zendemex.core.account.settings.orderhistory.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.core.account.settings.orderhistory.ui.IsOrderHistoryItemActiveDelegate
import com.zendemex.core.account.settings.orderhistory.ui.OrderHistoryItemProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/**
 * Adds the order history item to the account settings list, shown to customers with a subscription.
 */
@Module
@InstallIn(SingletonComponent::class)
object OrderHistoryItemModule {

    /**
     * Keyed the same as the delegate below, so both entries describe one item.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.ORDER_HISTORY)
    fun provideItemProvider(routeCoordinator: RouteCoordinator, stringProvider: StringProvider): AccountSettingsItemProvider =
        OrderHistoryItemProvider(routeCoordinator, stringProvider)

    /**
     * The visibility rule lives in IsOrderHistoryItemActiveDelegate; this method only hands it the
     * session state and subscription repository.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.ORDER_HISTORY)
    fun provideIsActiveDelegate(
        userSessionState: UserSessionState,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
    ): AccountSettingsIsActiveDelegate = IsOrderHistoryItemActiveDelegate(userSessionState, customerSubscriptionRepository)
}
