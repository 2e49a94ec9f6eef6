package com.zendemex.navigation.di

import com.zendemex.navigation.DefaultFragmentProvider
import com.zendemex.navigation.DefaultRouteCoordinator
import com.zendemex.navigation.FragmentProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.RouteNavigator
import com.zendemex.navigation.Screen
import com.zendemex.navigation.navigator.AppRestarterRouteNavigator
import com.zendemex.navigation.navigator.LaunchRouteNavigator
import com.zendemex.navigation.provider.FragmentScreenProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds

/**
 * Provides [RouteCoordinator] and [FragmentProvider], declares the two sets that features add
 * their navigators and screen providers to (`@IntoSet`), and registers the navigators of the app
 * start (launch screen and restart).
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class NavigationModule {

    @Binds
    abstract fun bindRouteCoordinator(impl: DefaultRouteCoordinator): RouteCoordinator

    @Binds
    abstract fun bindFragmentProvider(impl: DefaultFragmentProvider): FragmentProvider

    /** Lets the set exist while no feature has added a navigator yet. */
    @Multibinds
    abstract fun routeNavigators(): Set<RouteNavigator<out Route>>

    /** Lets the set exist while no feature has added a screen provider yet. */
    @Multibinds
    abstract fun fragmentScreenProviders(): Set<FragmentScreenProvider<out Screen>>

    companion object {
        @Provides
        @IntoSet
        fun provideAppRestarterRouteNavigator(): RouteNavigator<out Route> = AppRestarterRouteNavigator()

        @Provides
        @IntoSet
        fun provideLaunchRouteNavigator(): RouteNavigator<out Route> = LaunchRouteNavigator()
    }
}
