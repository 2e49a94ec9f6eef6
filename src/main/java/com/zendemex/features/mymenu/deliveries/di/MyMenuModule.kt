package com.zendemex.features.mymenu.deliveries.di

import com.zendemex.features.mymenu.deliveries.navigation.MyMenuScreenProvider
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.navigation.Screen
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The my menu deliveries tab ([MyMenuScreenProvider]), which the main shell shows with the my menu deliveries flag on.
 */
@Module
@InstallIn(SingletonComponent::class)
object MyMenuModule {

    @Provides
    @IntoSet
    fun provideMyMenuScreenProvider(): FragmentScreenProvider<out Screen> = MyMenuScreenProvider()
}
