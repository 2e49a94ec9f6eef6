/*
 * Adds a SocialRecipeRouteNavigator to the app-wide Hilt multibound set of RouteNavigator, which
 * injects it together with all the other navigators.
 */
package com.zendemex.features.cookbookreact.di

import com.zendemex.features.cookbookreact.navigation.SocialRecipeRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object SocialRecipeModule {
    @Provides
    @IntoSet
    fun provideSocialRecipeRouteNavigator(): RouteNavigator<out Route> = SocialRecipeRouteNavigator()
}
