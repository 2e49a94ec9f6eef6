package com.zendemex.core.pricesummary.domain.performance

import timber.log.Timber

/**
 * Logs when the price details finished loading or failed.
 */
class DefaultPriceDetailsTracer : PriceDetailsTracer {
    override fun onFinished() {
        Timber.tag(TAG).d("price details loaded")
    }

    override fun onError() {
        Timber.tag(TAG).d("price details failed")
    }

    private companion object {
        const val TAG = "PRICE_DETAILS"
    }
}
