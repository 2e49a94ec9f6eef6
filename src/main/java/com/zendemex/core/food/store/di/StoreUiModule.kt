package com.zendemex.core.food.store.di

import com.zendemex.core.food.store.api.ui.BottomBarVisibilityObservable
import com.zendemex.core.food.store.api.ui.BottomBarVisibilityUpdater
import com.zendemex.core.food.store.ui.BottomBarVisibilityComponent
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The bottom bar's visibility: one component, which the store hides and shows the bar through and the main
 * screen observes.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object StoreUiModule {

    @Provides
    @Singleton
    fun provideBottomBarVisibilityObservable(): BottomBarVisibilityObservable = BottomBarVisibilityComponent()

    @Provides
    fun provideBottomBarVisibilityUpdater(observable: BottomBarVisibilityObservable): BottomBarVisibilityUpdater =
        observable as BottomBarVisibilityUpdater
}
