/*
 * Assembles the storefront loading chain in the app-wide component. The decoder takes the map of
 * widget decoders keyed by display type. The fallback strategy wraps that decoder. The repository
 * combines the fallback, memory and remote data sources with the strategy and a store load tracer.
 * Only the memory data source is scoped; every other binding here is built anew on each injection.
 * Each repository instance still reads and writes the same cache.
 */
package com.zendemex.widgetframework.di

import android.content.Context
import com.zendemex.core.food.store.api.domain.StorefrontV2Experiment
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.storage.cache.MapCache
import com.zendemex.widgetframework.StorefrontRepository
import com.zendemex.widgetframework.api.WidgetContentInfo
import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgetframework.decoder.DefaultWidgetDecoder
import com.zendemex.widgetframework.decoder.WidgetDecoder
import com.zendemex.widgetframework.decoder.fallbackstrategy.DefaultWidgetDecoderFallbackStrategy
import com.zendemex.widgetframework.decoder.fallbackstrategy.WidgetDecoderFallbackStrategy
import com.zendemex.widgetframework.repository.DefaultStorefrontRepository
import com.zendemex.widgetframework.repository.StorefrontFallbackDataSource
import com.zendemex.widgetframework.repository.StorefrontMemoryDataSource
import com.zendemex.widgetframework.repository.StorefrontRemoteDataSource
import com.zendemex.widgetframework.repository.fallback.AndroidDeviceAssetsLoader
import com.zendemex.widgetframework.repository.fallback.DefaultStorefrontFallbackDataSource
import com.zendemex.widgetframework.repository.memory.DefaultStorefrontMemoryDataSource
import com.zendemex.widgetframework.repository.remote.DefaultStorefrontRemoteDataSource
import com.zendemex.widgetframework.repository.remote.StorefrontApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The widget framework's loading side: the storefront document from the backend (kept per week in memory, the
 * bundled asset as fallback) decoded by the widget decoders that the widget modules put into the map by display
 * type.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object WidgetFrameworkModule {

    @Provides
    fun provideWidgetDecoder(
        widgetMappers: Map<String, @JvmSuppressWildcards Provider<WidgetInfoDecoder<out WidgetContentInfo>>>
    ): WidgetDecoder = DefaultWidgetDecoder(widgetMappers)

    /**
     * The fallback strategy receives the decoder binding above, and with it the full decoder map.
     */
    @Provides
    fun provideWidgetDecoderFallbackStrategy(widgetDecoder: WidgetDecoder): WidgetDecoderFallbackStrategy =
        DefaultWidgetDecoderFallbackStrategy(widgetDecoder)

    /**
     * The remote source is handed the storefront API and the storefront V2 experiment.
     */
    @Provides
    fun provideStorefrontRemoteDataSource(
        storefrontApi: StorefrontApi,
        v2experiment: StorefrontV2Experiment
    ): StorefrontRemoteDataSource = DefaultStorefrontRemoteDataSource(storefrontApi, v2experiment)

    /** One cache for the app's run, so a week's document is fetched once. */
    @Provides
    @Singleton
    fun provideStorefrontMemoryDataSource(): StorefrontMemoryDataSource = DefaultStorefrontMemoryDataSource(MapCache())

    /**
     * The fallback source reads the app's bundled assets through the application context. That
     * context outlives every screen, so this source does not hold on to an activity.
     */
    @Provides
    fun provideStorefrontFallbackDataSource(@ApplicationContext context: Context): StorefrontFallbackDataSource =
        DefaultStorefrontFallbackDataSource(AndroidDeviceAssetsLoader(context))

    /**
     * Unscoped, so each injection builds a new repository. All of them share the single memory
     * data source and so see the same cached documents.
     */
    @Provides
    fun provideStorefrontRepository(
        fallbackDataSource: StorefrontFallbackDataSource,
        memoryDataSource: StorefrontMemoryDataSource,
        remoteDataSource: StorefrontRemoteDataSource,
        widgetDecoderFallbackStrategy: WidgetDecoderFallbackStrategy,
        storeLoadTracer: StoreLoadTracer
    ): StorefrontRepository = DefaultStorefrontRepository(
        fallbackDataSource,
        memoryDataSource,
        remoteDataSource,
        widgetDecoderFallbackStrategy,
        storeLoadTracer
    )
}
