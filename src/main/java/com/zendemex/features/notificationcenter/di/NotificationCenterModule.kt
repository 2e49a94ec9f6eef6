/*
 * A Hilt module in the singleton component. It adds the inbox's two route navigators to the
 * multibound set of RouteNavigator, and its screen provider to the set of FragmentScreenProvider.
 * Because of @IntoSet, each provider contributes one element next to the other modules'
 * contributions.
 */
package com.zendemex.features.notificationcenter.di

import com.zendemex.features.notificationcenter.navigation.InboxRouteNavigator
import com.zendemex.features.notificationcenter.navigation.InboxScreenProvider
import com.zendemex.features.notificationcenter.navigation.InboxScreenRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The notification inbox's ways in: its routes and the main screen's inbox tab.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object NotificationCenterModule {

    @Provides
    @IntoSet
    fun provideInboxRouteNavigator(): RouteNavigator<out Route> = InboxRouteNavigator()

    /**
     * This is a separate navigator for InboxScreenRoute; like the one above, it opens
     * InboxActivity.
     */
    @Provides
    @IntoSet
    fun provideInboxScreenRouteNavigator(): RouteNavigator<out Route> = InboxScreenRouteNavigator()

    /**
     * The provider has no scope, so Dagger creates a new instance each time the set is built.
     */
    @Provides
    @IntoSet
    fun provideInboxScreenProvider(): FragmentScreenProvider<out Screen> = InboxScreenProvider()
}
