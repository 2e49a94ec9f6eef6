package com.zendemex.features.browsebycategories.di

import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.features.browsebycategories.navigation.CategoryDrawerRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The navigators of the browse-by-categories routes.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object BrowseByCategoriesNavigationModule {

    @Provides
    @IntoSet
    fun provideCategoryDrawerRouteNavigator(storeLoadTracer: StoreLoadTracer): RouteNavigator<out Route> =
        CategoryDrawerRouteNavigator(storeLoadTracer)
}
