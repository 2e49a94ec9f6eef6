/*
 * Adds the web browser navigator to the app-wide multibound set of route navigators.
 */
package com.zendemex.features.webbrowser.di

import com.zendemex.features.webbrowser.navigation.WebBrowserRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object WebBrowserModule {
    /**
     * The binding is unscoped, so each provision of the set builds a new navigator.
     */
    @Provides
    @IntoSet
    fun provideWebBrowserRouteNavigator(): RouteNavigator<out Route> = WebBrowserRouteNavigator()
}
