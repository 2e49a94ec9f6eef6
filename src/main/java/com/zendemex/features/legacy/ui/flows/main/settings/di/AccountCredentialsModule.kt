/*
 * Provides the Retrofit API that changes email and password for the whole app, and adds the two
 * screens' route navigators to the shared set of navigators.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.di

import com.zendemex.features.legacy.ui.flows.main.settings.data.AccountCredentialsApi
import com.zendemex.features.legacy.ui.flows.main.settings.editemail.ChangeEmailRouteNavigator
import com.zendemex.features.legacy.ui.flows.main.settings.editpassword.ChangePasswordRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit

/**
 * The change-email and change-password screens and the backend they change.
 */
@Module
@InstallIn(SingletonComponent::class)
object AccountCredentialsModule {

    /**
     * This binding has no scope, so each injection builds a new Retrofit implementation of the
     * interface.
     */
    @Provides
    fun provideAccountCredentialsApi(retrofit: Retrofit): AccountCredentialsApi = retrofit.create(AccountCredentialsApi::class.java)

    @Provides
    @IntoSet
    fun provideChangeEmailRouteNavigator(): RouteNavigator<out Route> = ChangeEmailRouteNavigator()

    @Provides
    @IntoSet
    fun provideChangePasswordRouteNavigator(): RouteNavigator<out Route> = ChangePasswordRouteNavigator()
}
