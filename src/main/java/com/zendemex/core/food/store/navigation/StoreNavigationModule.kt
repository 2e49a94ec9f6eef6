package com.zendemex.core.food.store.navigation

import com.zendemex.core.food.store.api.navigation.BrowseByCategoriesRouteNavigator
import com.zendemex.core.food.store.api.navigation.StorefrontRouteNavigator
import com.zendemex.core.food.store.domain.DefaultStorefrontFeatureStateProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The navigator of the category routes: the storefront while it is on, browse by categories otherwise.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object StoreNavigationModule {

    @Provides
    @IntoSet
    fun provideStoreRouteNavigator(
        browseByCategoriesRouteNavigator: BrowseByCategoriesRouteNavigator,
        storefrontRouteNavigator: StorefrontRouteNavigator,
    ): RouteNavigator<out Route> =
        StoreRouteNavigator(DefaultStorefrontFeatureStateProvider(), browseByCategoriesRouteNavigator, storefrontRouteNavigator)
}
