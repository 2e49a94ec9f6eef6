package com.zendemex.singledelivery.di

import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.singledelivery.navigation.SingleDeliveryScreenProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The single delivery screen of a week ([SingleDeliveryScreenProvider]), which the home opens on a week.
 */
@Module
@InstallIn(SingletonComponent::class)
object SingleDeliveryNavigationModule {

    @Provides
    @IntoSet
    fun provideSingleDeliveryScreenProvider(): FragmentScreenProvider<out Screen> = SingleDeliveryScreenProvider()
}
