/*
 * Loads a week's widgets, using the list held in memory when there is one and otherwise fetching
 * it remotely and caching it in memory. The tracer records a cold load when memory held nothing
 * for that week. Either list is decoded through the fallback strategy, which is also given the
 * fallback data source as a lambda that is only called when needed. Errors other than
 * IllegalArgumentException are recovered by decoding the fallback list instead.
 */
package com.zendemex.widgetframework.repository

import com.zendemex.core.food.store.api.domain.performance.ColdLoad
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.widgetframework.StorefrontRepository
import com.zendemex.widgetframework.decoder.fallbackstrategy.WidgetDecoderFallbackStrategy
import com.zendemex.widgetframework.model.WidgetInfo
import com.zendemex.widgetframework.model.WidgetRaw
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class DefaultStorefrontRepository(
    private val fallbackDataSource: StorefrontFallbackDataSource,
    private val memoryDataSource: StorefrontMemoryDataSource,
    private val remoteDataSource: StorefrontRemoteDataSource,
    private val widgetDecoderFallbackStrategy: WidgetDecoderFallbackStrategy,
    private val storeLoadTracer: StoreLoadTracer
) : StorefrontRepository {

    override fun loadWidgets(weekId: String): Single<List<WidgetInfo>> =
        doLoadWidgets(weekId) { fallbackDataSource.loadWidgets(weekId) }

    private fun doLoadWidgets(
        weekId: String,
        fallback: () -> List<WidgetRaw>
    ): Single<List<WidgetInfo>> {
        // This read runs as soon as doLoadWidgets is called, not when the Single is subscribed, so
        // the cold-load attribute reflects the cache at call time.
        val memoryWidgetsForWeek = memoryDataSource.readWidgetsForWeek(weekId)

        storeLoadTracer.putAttribute(ColdLoad(memoryWidgetsForWeek == null))

        return (
            memoryWidgetsForWeek
                ?.let { Single.just(it) }
                ?: fetchWidgetsFromRemoteAndStore(weekId)
            )
            .map { widgetDecoderFallbackStrategy.tryDecode(it, fallback) }
            .onErrorResumeNext {
                tryFallback(it, fallback)
            }
    }

    private fun fetchWidgetsFromRemoteAndStore(weekId: String) =
        remoteDataSource
            .fetchWidgets(weekId)
            .doOnSuccess {
                // Only a successful remote result is cached. On error nothing is written, and the
                // error is logged before reaching onErrorResumeNext.
                memoryDataSource.writeWidgetsForWeek(weekId, it)
            }
            .doOnError(Timber::e)

    // Decoding errors are passed on as they are; any other error falls back to the local widgets.
    private fun tryFallback(
        throwable: Throwable,
        fallback: () -> List<WidgetRaw>
    ): Single<List<WidgetInfo>> =
        if (throwable is IllegalArgumentException) {
            Single.error(throwable)
        } else {
            try {
                // An IllegalArgumentException thrown here becomes an error Single instead of
                // escaping the onErrorResumeNext function.
                Single.just(widgetDecoderFallbackStrategy.tryDecode(fallback()))
            } catch (iae: IllegalArgumentException) {
                Single.error(iae)
            }
        }
}
