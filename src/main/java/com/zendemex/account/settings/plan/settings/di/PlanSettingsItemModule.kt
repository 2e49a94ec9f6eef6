/*
 * Registers the plan settings entry with the account settings list under PLAN_SETTINGS: a provider
 * that draws the row and an active delegate that decides whether it shows. The provider needs only
 * navigation, while the delegate reads the session state and the customer's subscription.
 */
package com.zendemex.account.settings.plan.settings.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.account.settings.plan.settings.delegate.IsPlanSettingsItemActiveDelegate
import com.zendemex.account.settings.plan.settings.ui.PlanSettingsItemProvider
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/**
 * Adds the plan settings item to the account settings list, shown to customers with a subscription.
 */
@Module
@InstallIn(SingletonComponent::class)
object PlanSettingsItemModule {

    /**
     * Unscoped, so each injection of the provider map builds a new PlanSettingsItemProvider.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.PLAN_SETTINGS)
    fun provideItemProvider(routeCoordinator: RouteCoordinator): AccountSettingsItemProvider =
        PlanSettingsItemProvider(routeCoordinator)

    /**
     * Both the session state and the subscription repository go to the delegate; it, not this
     * module, decides how they combine.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.PLAN_SETTINGS)
    fun provideIsActiveDelegate(
        userSessionState: UserSessionState,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
    ): AccountSettingsIsActiveDelegate = IsPlanSettingsItemActiveDelegate(userSessionState, customerSubscriptionRepository)
}
