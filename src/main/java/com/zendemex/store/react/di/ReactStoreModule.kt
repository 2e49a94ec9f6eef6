package com.zendemex.store.react.di

import com.zendemex.core.food.store.api.navigation.ReactStoreScreenProvider
import com.zendemex.store.react.navigation.DefaultReactStoreScreenProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The React Native store (StoreStack) as the store host's React screen.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object ReactStoreModule {

    @Provides
    fun provideReactStoreScreenProvider(): ReactStoreScreenProvider = DefaultReactStoreScreenProvider()
}
