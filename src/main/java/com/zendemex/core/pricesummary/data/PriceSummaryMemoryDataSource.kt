/*
 * Caches calculation results for three minutes in a shared Cache namespace, keyed by the hash of
 * the mapped raw request. While the IsReactActiveJourneyEnabled flag is on, writes are skipped and
 * every read misses.
 */
package com.zendemex.core.pricesummary.data

import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.pricesummary.data.model.ProductInfoCalculationRequestRaw
import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.core.pricesummary.domain.model.ProductInfoCalculation
import com.zendemex.storage.cache.Cache
import com.zendemex.usecase.Mapper

internal class PriceSummaryMemoryDataSource(
    private val cache: Cache,
    private val productInfoCalculationRequestMapper: Mapper<
        ProductInfoCalculation,
        ProductInfoCalculationRequestRaw
        >,
    private val isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled
) : MemorySourceProvider<ProductInfoCalculation, CalculationInfo> {

    override fun set(request: ProductInfoCalculation, value: CalculationInfo) {
        // The flag is checked on every call. Entries written while it was off stay in the cache
        // and are served again once it is off, unless they have expired or been cleared.
        if (!isReactActiveJourneyEnabled()) {
            cache.put(
                getCacheKey(productInfoCalculationRequestMapper.apply(request)),
                value,
                CACHE_NAMESPACE,
                CACHE_EXPIRATION_TIMEOUT_IN_MS
            )
        }
    }

    override fun get(request: ProductInfoCalculation): CalculationInfo? =
        if (!isReactActiveJourneyEnabled()) {
            cache.get(
                getCacheKey(productInfoCalculationRequestMapper.apply(request)),
                CACHE_NAMESPACE
            ) as CalculationInfo?
        } else {
            null
        }

    override fun clear() {
        cache.clearNamespace(CACHE_NAMESPACE)
    }

    /**
     * The key is the hash code as text, so two requests whose hashes collide share one entry.
     */
    private fun getCacheKey(request: ProductInfoCalculationRequestRaw): String =
        request.hashCode().toString()

    private companion object {
        const val CACHE_NAMESPACE = "PRICE_ENDPOINT_NAMESPACE"
        // 3 * 60 * 1000 = 180,000 ms.
        const val CACHE_EXPIRATION_TIMEOUT_IN_MS = 3 * 60 * 1_000L
    }
}
