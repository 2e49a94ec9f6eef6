/*
 * Tells Hilt how to build the localisation objects in the app-wide component. Two @Binds map
 * interfaces to their default classes, and @Provides methods in the companion object construct the
 * classes whose constructors carry no @Inject. The ApplangaWrapper singleton made here and the
 * LokaliseWrapper singleton from LokaliseModule are passed to the string provider and both
 * helpers, so all of them use the same SDK wrappers.
 */
package com.zendemex.localisation.di

import android.content.Context
import com.zendemex.applanga.sdk.ApplangaWrapper
import com.zendemex.localisation.api.domain.LokaliseFeatureFlagState
import com.zendemex.localisation.api.domain.TranslationTrackingConfig
import com.zendemex.localisation.api.loggers.KeyLogger
import com.zendemex.localisation.api.stringprovider.CachedStringProvider
import com.zendemex.localisation.domain.DefaultTranslationTrackingConfig
import com.zendemex.localisation.helpers.DefaultLanguageHelper
import com.zendemex.localisation.helpers.DefaultLocalisationInitializerHelper
import com.zendemex.localisation.loggers.DefaultKeyLogger
import com.zendemex.localisation.stringprovider.LocalisationStringProvider
import com.zendemex.lokalise.sdk.LokaliseWrapper
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The localisation classes whose constructors take no injection annotations.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class LocalisationProvidersModule {

    @Binds
    abstract fun bindKeyLogger(defaultKeyLogger: DefaultKeyLogger): KeyLogger

    /**
     * No scope annotation, so each injection gets a new instance; it rereads the remote config on
     * every access either way.
     */
    @Binds
    abstract fun bindTranslationTrackingConfig(config: DefaultTranslationTrackingConfig): TranslationTrackingConfig

    companion object {
        /**
         * A single instance, so the string provider and both helpers below share one wrapper.
         */
        @Provides
        @Singleton
        fun provideApplangaWrapper(): ApplangaWrapper = ApplangaWrapper()

        @Provides
        @Singleton
        fun provideLocalisationStringProvider(
            applangaWrapper: ApplangaWrapper,
            lokaliseWrapper: LokaliseWrapper,
            trackingConfig: TranslationTrackingConfig,
            lokaliseFlag: LokaliseFeatureFlagState,
        ): LocalisationStringProvider =
            LocalisationStringProvider(applangaWrapper, lokaliseWrapper, trackingConfig, lokaliseFlag)

        /**
         * Not scoped, so every injection builds a new helper, while the wrappers inside it stay
         * shared.
         */
        @Provides
        fun provideDefaultLocalisationInitializerHelper(
            lokaliseWrapper: LokaliseWrapper,
            applangaWrapper: ApplangaWrapper,
            @ApplicationContext context: Context,
        ): DefaultLocalisationInitializerHelper =
            DefaultLocalisationInitializerHelper(lokaliseWrapper, applangaWrapper, context)

        @Provides
        fun provideDefaultLanguageHelper(
            cachedStringProvider: CachedStringProvider,
            applangaWrapper: ApplangaWrapper,
            lokaliseWrapper: LokaliseWrapper,
        ): DefaultLanguageHelper = DefaultLanguageHelper(cachedStringProvider, applangaWrapper, lokaliseWrapper)
    }
}
