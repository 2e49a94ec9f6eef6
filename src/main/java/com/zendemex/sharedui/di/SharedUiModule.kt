/*
 * A Hilt module in the singleton component that supplies DefaultColorProvider, built through its
 * injected constructor, wherever a ColorProvider is injected.
 */
package com.zendemex.sharedui.di

import com.zendemex.sharedui.color.ColorProvider
import com.zendemex.sharedui.color.DefaultColorProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the shared UI services.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class SharedUiModule {
    @Binds
    abstract fun bindColorProvider(provider: DefaultColorProvider): ColorProvider
}
