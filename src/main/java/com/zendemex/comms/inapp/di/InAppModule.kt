/*
 * Declares the in-app handler set and binds the default interactor that drives it.
 */
package com.zendemex.comms.inapp.di

import com.zendemex.comms.inapp.DefaultInAppFeatureInteractor
import com.zendemex.comms.inapp.api.InAppFeatureInteractor
import com.zendemex.comms.inapp.api.InAppMessagesHandler
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds

/**
 * CRMs that show in-app messages join by adding an [InAppMessagesHandler] to the set.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class InAppModule {
    /**
     * Declaring the set lets it be empty; the interactor then forwards to no handler.
     */
    @Multibinds
    abstract fun inAppMessagesHandlers(): Set<InAppMessagesHandler>

    /**
     * Unscoped, so each injection gets a new interactor over the same handler set.
     */
    @Binds
    abstract fun bindInAppFeatureInteractor(interactor: DefaultInAppFeatureInteractor): InAppFeatureInteractor
}
