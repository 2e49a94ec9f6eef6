/*
 * Lets code that asks for the PostSelectionDrawerDismissProducer interface receive
 * DefaultPostSelectionDrawerDismissProducer, the class whose dismissals flow
 * DrawerQueueStateProvider collects.
 */
package com.zendemex.core.shoppingx.postselection.di

import com.zendemex.core.shoppingx.postselection.DefaultPostSelectionDrawerDismissProducer
import com.zendemex.core.shoppingx.postselection.api.PostSelectionDrawerDismissProducer
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Binds the producer that the post-selection drawers tell when they are dismissed. */
@Module
@InstallIn(SingletonComponent::class)
internal interface PostSelectionDrawerDismissModule {

    @Binds
    fun bindPostSelectionDrawerDismissProducer(
        producer: DefaultPostSelectionDrawerDismissProducer,
    ): PostSelectionDrawerDismissProducer
}
