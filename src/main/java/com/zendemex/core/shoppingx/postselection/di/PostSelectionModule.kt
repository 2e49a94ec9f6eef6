package com.zendemex.core.shoppingx.postselection.di

import com.zendemex.core.shoppingx.postselection.DefaultPostSelectionDrawerDismissProducer
import com.zendemex.core.shoppingx.postselection.DefaultPostSelectionFeature
import com.zendemex.core.shoppingx.postselection.DrawerFeatureQueueItem
import com.zendemex.core.shoppingx.postselection.DrawerQueueStateProvider
import com.zendemex.core.shoppingx.postselection.api.PostSelectionFeature
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds
import javax.inject.Singleton

/**
 * The queue of drawers shown after a meal selection: each drawer feature adds its
 * [DrawerFeatureQueueItem] to the set.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PostSelectionModule {

    @Multibinds
    abstract fun drawerFeatureQueueItems(): Set<DrawerFeatureQueueItem>

    companion object {
        @Provides
        @Singleton
        fun providePostSelectionFeature(
            drawerQueue: DrawerQueueStateProvider,
            dismissProducer: DefaultPostSelectionDrawerDismissProducer,
            queueItems: Set<@JvmSuppressWildcards DrawerFeatureQueueItem>,
        ): PostSelectionFeature = DefaultPostSelectionFeature(drawerQueue, dismissProducer, queueItems)
    }
}
