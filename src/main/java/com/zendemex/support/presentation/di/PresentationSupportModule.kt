/*
 * Hilt module in the singleton component that binds UrlPresentationFactory to
 * UrlPresentationCreator.
 */
package com.zendemex.support.presentation.di

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.support.presentation.url.UrlPresentationCreator
import com.zendemex.support.presentation.url.UrlPresentationFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Provides the presentation helpers shared by screens.
 */
@Module
@InstallIn(SingletonComponent::class)
class PresentationSupportModule {

    /**
     * Unscoped: each injection makes a new UrlPresentationCreator from the injected build config
     * provider.
     */
    @Provides
    fun provideUrlPresentationFactory(buildConfigProvider: BuildConfigProvider): UrlPresentationFactory =
        UrlPresentationCreator(buildConfigProvider)
}
