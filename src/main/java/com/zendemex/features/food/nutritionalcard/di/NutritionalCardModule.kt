/*
 * Contributes the nutritional card navigator to the app-wide set of route navigators.
 */
package com.zendemex.features.food.nutritionalcard.di

import com.zendemex.features.food.nutritionalcard.navigation.NutritionalCardActivityRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object NutritionalCardModule {
    @Provides
    @IntoSet
    fun provideNutritionalCardActivityRouteNavigator(): RouteNavigator<out Route> = NutritionalCardActivityRouteNavigator()
}
