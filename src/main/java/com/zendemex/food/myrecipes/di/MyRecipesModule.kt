/*
 * Registers my recipes with navigation and account settings through Hilt multibindings in the
 * singleton component. The route navigator joins a set of navigators. The item provider and its
 * is-active delegate go into two maps under the same MY_RECIPES key, so the settings list can
 * match them by that key.
 */
package com.zendemex.food.myrecipes.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.food.myrecipes.navigation.MyRecipesRouteNavigator
import com.zendemex.food.myrecipes.ui.AccountSettingsMyRecipesItemProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.RouteNavigator
import com.zendemex.performance.Tracer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet
import kotlinx.coroutines.flow.flow

/**
 * My recipes: its route and its item in the account settings list, shown to signed-in customers.
 */
@Module
@InstallIn(SingletonComponent::class)
object MyRecipesModule {

    /**
     * Unscoped and without dependencies, so a new navigator is made each time the set is built.
     */
    @Provides
    @IntoSet
    fun provideMyRecipesRouteNavigator(): RouteNavigator<out Route> = MyRecipesRouteNavigator()

    /**
     * Keyed MY_RECIPES like the delegate below; a second binding with this key in the same map
     * would clash.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.MY_RECIPES)
    fun provideItemProvider(
        stringProvider: StringProvider,
        routeCoordinator: RouteCoordinator,
        tracer: Tracer,
    ): AccountSettingsItemProvider = AccountSettingsMyRecipesItemProvider(stringProvider, routeCoordinator, tracer)

    /**
     * Each collection reads the session once, emits that one value and completes, so a later
     * sign-in or sign-out is not emitted.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.MY_RECIPES)
    fun provideIsActiveDelegate(userSessionState: UserSessionState): AccountSettingsIsActiveDelegate =
        AccountSettingsIsActiveDelegate { flow { emit(userSessionState.isAuthenticated()) } }
}
