/*
 * Builds the app's single LokaliseWrapper and the missing-key tracker that it reports to.
 */
package com.zendemex.lokalise.di

import android.content.Context
import com.zendemex.localisation.api.domain.TranslationTrackingConfig
import com.zendemex.lokalise.logger.LokaliseMissingKeyTracker
import com.zendemex.lokalise.sdk.LokaliseWrapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object LokaliseModule {

    /**
     * The trace limit is read once, when the tracker is first needed.
     */
    @Provides
    @Singleton
    fun provideTraceProvider(config: TranslationTrackingConfig): LokaliseMissingKeyTracker =
        LokaliseMissingKeyTracker(config.data.maxTraces)

    /**
     * The wrapper gets the tracker singleton, so every use of the wrapper shares one per-process
     * limit and one set of reported pairs.
     */
    @Provides
    @Singleton
    fun provideLokaliseWrapper(
        @ApplicationContext context: Context,
        tracker: LokaliseMissingKeyTracker,
    ): LokaliseWrapper = LokaliseWrapper(context, tracker)
}
