package com.zendemex.storefront.di

import com.zendemex.core.food.store.api.navigation.StorefrontRouteNavigator
import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.storefront.navigation.DefaultStorefrontRouteNavigator
import com.zendemex.storefront.presentation.screen.StoreScreenProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The native storefront as a screen: the store host's week page ([StoreScreenProvider]) and the storefront that a
 * category route opens when the storefront is on.
 */
@Module
@InstallIn(SingletonComponent::class)
object StorefrontNavigationModule {

    @Provides
    @IntoSet
    fun provideStoreScreenProvider(): FragmentScreenProvider<out Screen> = StoreScreenProvider()

    @Provides
    fun provideStorefrontRouteNavigator(): StorefrontRouteNavigator = DefaultStorefrontRouteNavigator()
}
