/*
 * Hilt module in the singleton component that maps the localisation interfaces to their
 * implementations. The five string-provider interfaces all resolve to the one CachedStringProvider
 * built in provideCachedStringProvider. That provider wraps LocalisationStringProvider first in a
 * logging layer and then in an LRU cache. The logger implementation is chosen at injection time
 * from the build's debug flag.
 */
package com.zendemex.localisation.di

import android.util.LruCache
import com.zendemex.debug.logger.DebugLogger
import com.zendemex.localisation.DefaultOrdinalFormatter
import com.zendemex.localisation.api.domain.LokaliseFeatureFlagState
import com.zendemex.localisation.api.domain.TranslationTrackerFlagState
import com.zendemex.localisation.api.extensions.LanguageHelper
import com.zendemex.localisation.api.extensions.LocalisationInitializerHelper
import com.zendemex.localisation.api.extensions.OrdinalFormatter
import com.zendemex.localisation.api.loggers.KeyLogger
import com.zendemex.localisation.api.loggers.LocalisationLogger
import com.zendemex.localisation.api.stringprovider.CachedStringProvider
import com.zendemex.localisation.api.stringprovider.FormattedStringProvider
import com.zendemex.localisation.api.stringprovider.PluralFormattedStringProvider
import com.zendemex.localisation.api.stringprovider.PluralStringProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.localisation.domain.DefaultLokaliseFeatureFlagState
import com.zendemex.localisation.domain.DefaultTranslationTrackerFlagState
import com.zendemex.localisation.helpers.DefaultLanguageHelper
import com.zendemex.localisation.helpers.DefaultLocalisationInitializerHelper
import com.zendemex.localisation.loggers.LocalisationDebugLogger
import com.zendemex.localisation.loggers.LocalisationTimber
import com.zendemex.localisation.stringprovider.LocalisationStringProvider
import com.zendemex.localisation.stringprovider.LoggingStringProvider
import com.zendemex.localisation.stringprovider.LruCachedStringProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import com.zendemex.buildconfig.BuildConfigProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class LocalisationModule {

    @Binds
    abstract fun bindTranslationTrackerFlagState(defaultTranslationTrackerFlagState: DefaultTranslationTrackerFlagState): TranslationTrackerFlagState

    @Binds
    abstract fun bindFeatureFlagState(defaultLokaliseFeatureFlagState: DefaultLokaliseFeatureFlagState): LokaliseFeatureFlagState

    @Binds
    abstract fun bindLocalisationInitializerHelper(defaultLocalisationInitializerHelper: DefaultLocalisationInitializerHelper): LocalisationInitializerHelper

    @Binds
    abstract fun languageHelper(defaultLanguageHelper: DefaultLanguageHelper): LanguageHelper

    /**
     * CachedStringProvider is a singleton, so this binding and the four below it share one
     * instance and one cache. A cleanCache call from the language helper therefore affects every
     * consumer.
     */
    @Binds
    abstract fun bindStringProvider(cachedStringProvider: CachedStringProvider): StringProvider

    /**
     * This binding takes StringProvider rather than a concrete class, so it resolves through the
     * binding above to the same cached instance. It needs StringProvider to be a subtype of
     * SimpleStringProvider.
     */
    @Binds
    abstract fun bindSimpleStringProvider(stringProvider: StringProvider): SimpleStringProvider

    @Binds
    abstract fun bindFormattedStringProvider(stringProvider: StringProvider): FormattedStringProvider

    @Binds
    abstract fun bindPluralFormattedStringProvider(stringProvider: StringProvider): PluralFormattedStringProvider

    @Binds
    abstract fun bindPluralStringProvider(stringProvider: StringProvider): PluralStringProvider

    @Binds
    abstract fun bindOrdinaryFormatter(defaultOrdinalFormatter: DefaultOrdinalFormatter): OrdinalFormatter

    companion object {
        /**
         * This method is unscoped, so each injection reads isDebug again and creates a new logger
         * instance.
         */
        @Provides
        fun provideLocalisationLogger(
            debugLogger: DebugLogger,
            buildConfigProvider: BuildConfigProvider
        ): LocalisationLogger = if (buildConfigProvider.isDebug) {
            LocalisationDebugLogger(debugLogger)
        } else {
            LocalisationTimber()
        }

        /**
         * The Singleton scope keeps a single cache for the whole app, and it lives as long as the
         * app.
         */
        @Provides
        @Singleton
        fun provideCachedStringProvider(
            keyLogger: KeyLogger,
            localisationStringProvider: LocalisationStringProvider
        ): CachedStringProvider {
            // The cache sits outermost, so the logging layer is reached only through
            // LruCachedStringProvider.
            val loggingStringProvider = LoggingStringProvider(keyLogger, localisationStringProvider)
            // With the default sizeOf, each entry counts as one, so at most 2000 keys are kept.
            // Values are nullable, so a null result can be stored too.
            val cache = LruCache<String, String?>(2000)
            return LruCachedStringProvider(cache, loggingStringProvider)
        }
    }
}
