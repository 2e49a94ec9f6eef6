/*
 * Adds two navigators to the singleton-scoped multibound set of RouteNavigator: one for login
 * routes and one for finishing a passwordless login. The providers are unscoped, so each injection
 * of the set builds new instances.
 */
package com.zendemex.features.legacy.ui.flows.login.di

import com.zendemex.features.legacy.ui.flows.login.navigation.FinishPasswordlessLoginRouteNavigator
import com.zendemex.features.legacy.ui.flows.login.navigation.LoginRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
class LoginModule {

    @Provides
    @IntoSet
    fun provideLoginRouteNavigator(): RouteNavigator<out Route> = LoginRouteNavigator()

    @Provides
    @IntoSet
    fun provideFinishPasswordlessLoginRouteNavigator(): RouteNavigator<out Route> =
        FinishPasswordlessLoginRouteNavigator()
}
