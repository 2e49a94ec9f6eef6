/*
 * Provides the shop landing reducer and adds both navigators to the app's multibound set of route
 * navigators, through which the shop landing and web plans routes get opened.
 */
package com.zendemex.features.shoplanding.di

import com.zendemex.features.shoplanding.navigation.ShopLandingRouteNavigator
import com.zendemex.features.shoplanding.navigation.ShopPurchasePageRouteNavigator
import com.zendemex.features.shoplanding.ui.ShopLandingReducer
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The shop landing page's reducer, and the navigators of the shop landing and web plans routes.
 */
@Module
@InstallIn(SingletonComponent::class)
object ShopLandingModule {

    /**
     * Unscoped, so each injection gets a new reducer.
     */
    @Provides
    fun provideShopLandingReducer() = ShopLandingReducer()

    /**
     * IntoSet adds this to the Set of RouteNavigator with the out Route wildcard, which lets
     * navigators for different route types share one set.
     */
    @Provides
    @IntoSet
    fun provideShopLandingRouteNavigator(): RouteNavigator<out Route> = ShopLandingRouteNavigator()

    /**
     * Joins the same set as the shop landing navigator.
     */
    @Provides
    @IntoSet
    fun provideShopPurchasePageRouteNavigator(): RouteNavigator<out Route> = ShopPurchasePageRouteNavigator()
}
