/*
 * Registers the browse-by-categories navigators in the app-wide graph. The category-drawer
 * navigator joins a multibound set of RouteNavigator<out Route> through IntoSet. The
 * browse-by-categories route navigator is a single binding of its own interface, built around a
 * DefaultAAAExperimentAllocator made from the two experimentation providers. Both navigators
 * receive the StoreLoadTracer.
 */
package com.zendemex.features.browsebycategories.di

import com.zendemex.core.customerwallet.domain.DefaultAAAExperimentAllocator
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.core.food.store.api.navigation.BrowseByCategoriesRouteNavigator
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.features.browsebycategories.navigation.DefaultBrowseByCategoriesRouteNavigator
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

    /**
     * Each IntoSet provider adds one element to the set, and because the binding is unscoped a new
     * CategoryDrawerRouteNavigator is made whenever the set is built.
     */
    @Provides
    @IntoSet
    fun provideCategoryDrawerRouteNavigator(storeLoadTracer: StoreLoadTracer): RouteNavigator<out Route> =
        CategoryDrawerRouteNavigator(storeLoadTracer)

    /**
     * Not part of the set; the allocator is built inline on each call, so it lives only inside
     * this navigator.
     */
    @Provides
    fun provideBrowseByCategoriesRouteNavigator(
        experimentationProvider: ExperimentationProvider,
        customerExperimentationUserProvider: CustomerExperimentationUserProvider,
        storeLoadTracer: StoreLoadTracer,
    ): BrowseByCategoriesRouteNavigator = DefaultBrowseByCategoriesRouteNavigator(
        DefaultAAAExperimentAllocator(experimentationProvider, customerExperimentationUserProvider),
        storeLoadTracer,
    )
}
