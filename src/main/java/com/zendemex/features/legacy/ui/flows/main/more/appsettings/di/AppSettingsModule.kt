/*
 * Contributes two navigators to the singleton set of route navigators, one for the app settings
 * screen and one for data tracking; each is built with no dependencies.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings.di

import com.zendemex.features.legacy.ui.flows.main.more.appsettings.AppSettingsRouteNavigator
import com.zendemex.features.legacy.ui.flows.main.settings.datatracking.DataTrackingRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The app info and data tracking screens of the account tab's app settings.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppSettingsModule {
    /**
     * Each IntoSet provider adds one element to the set, typed out Route so that both fit it.
     */
    @Provides
    @IntoSet
    fun provideAppSettingsRouteNavigator(): RouteNavigator<out Route> = AppSettingsRouteNavigator()

    @Provides
    @IntoSet
    fun provideDataTrackingRouteNavigator(): RouteNavigator<out Route> = DataTrackingRouteNavigator()
}
