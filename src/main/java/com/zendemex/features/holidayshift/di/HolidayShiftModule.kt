/*
 * Adds the holiday shift navigator to the app-wide set of route navigators.
 */
package com.zendemex.features.holidayshift.di

import com.zendemex.features.holidayshift.navigation.HolidayShiftRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The holiday shift sheet's route.
 */
@InstallIn(SingletonComponent::class)
@Module
object HolidayShiftModule {

    /**
     * IntoSet contributes this navigator to the multibound set. The provider is unscoped, so a new
     * navigator is made whenever the set is built.
     */
    @Provides
    @IntoSet
    fun provideHolidayShiftRouteNavigator(): RouteNavigator<out Route> = HolidayShiftRouteNavigator()
}
