/*
 * Provides the Retrofit-backed SeasonalBoxApi and adds the landing's navigator to the shared
 * RouteNavigator set, both in the singleton component.
 */
package com.zendemex.features.seasonalbox.di

import com.zendemex.features.seasonalbox.data.SeasonalBoxApi
import com.zendemex.features.seasonalbox.navigation.SeasonalBoxLandingRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit

/**
 * The seasonal box backend and the navigator of its landing.
 */
@Module
@InstallIn(SingletonComponent::class)
object SeasonalBoxModule {

    @Provides
    fun provideSeasonalBoxApi(retrofit: Retrofit): SeasonalBoxApi = retrofit.create(SeasonalBoxApi::class.java)

    /**
     * Joins the multibound RouteNavigator set, so SeasonalBoxLandingRoute has a handler there.
     */
    @Provides
    @IntoSet
    fun provideSeasonalBoxLandingRouteNavigator(): RouteNavigator<out Route> = SeasonalBoxLandingRouteNavigator()
}
