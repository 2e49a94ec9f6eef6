package com.zendemex.core.pricesummary.domain.performance

/**
 * Traces how long the price details take to load, from the request until they show or fail.
 */
interface PriceDetailsTracer {
    fun onFinished()
    fun onError()
}
