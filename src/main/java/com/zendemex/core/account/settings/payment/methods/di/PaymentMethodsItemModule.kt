/*
 * Registers the payment methods entry under the PAYMENT_METHODS key of the account settings maps.
 * It pairs an item provider that needs only navigation with a delegate that decides visibility
 * from the session state and the customer's subscriptions.
 */
package com.zendemex.core.account.settings.payment.methods.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.core.account.settings.payment.methods.delegate.IsPaymentMethodsItemActiveDelegate
import com.zendemex.core.account.settings.payment.methods.ui.PaymentMethodsItemProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/**
 * Adds the payment methods item to the account settings list, shown while a main subscription is
 * accessible.
 */
@Module
@InstallIn(SingletonComponent::class)
object PaymentMethodsItemModule {

    /**
     * Same key as the delegate below, so both entries refer to one item.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.PAYMENT_METHODS)
    fun provideItemProvider(routeCoordinator: RouteCoordinator): AccountSettingsItemProvider =
        PaymentMethodsItemProvider(routeCoordinator)

    /**
     * The rule for when the row shows is in IsPaymentMethodsItemActiveDelegate; this only wires
     * its two inputs.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.PAYMENT_METHODS)
    fun provideIsActiveDelegate(
        userSessionState: UserSessionState,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
    ): AccountSettingsIsActiveDelegate = IsPaymentMethodsItemActiveDelegate(userSessionState, customerSubscriptionRepository)
}
