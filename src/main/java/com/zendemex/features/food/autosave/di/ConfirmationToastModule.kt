/*
 * Binds the confirmation toast provider for the whole app. It is unscoped, so each injection gets
 * a new DefaultConfirmationToastProvider, built with no arguments.
 */
package com.zendemex.features.food.autosave.di

import com.zendemex.features.food.autosave.ui.view.composable.DefaultConfirmationToastProvider
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The toast that tells the outcome of an auto-saved selection change. */
@Module
@InstallIn(SingletonComponent::class)
internal object ConfirmationToastModule {

    @Provides
    fun provideConfirmationToastProvider(): ConfirmationToastProvider = DefaultConfirmationToastProvider()
}
