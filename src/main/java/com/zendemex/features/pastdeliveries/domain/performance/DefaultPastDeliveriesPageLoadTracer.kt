package com.zendemex.features.pastdeliveries.domain.performance

import android.os.SystemClock
import javax.inject.Inject
import timber.log.Timber

/** Logs the time from a page load's start to its end; an end without a start is not logged. */
class DefaultPastDeliveriesPageLoadTracer @Inject constructor() : PastDeliveriesPageLoadTracer {

    private var startedAt: Long? = null

    override fun onPageLoadStart() {
        startedAt = SystemClock.elapsedRealtime()
    }

    override fun onPageLoadEnded(isSuccessful: Boolean) {
        val start = startedAt ?: return
        startedAt = null
        Timber.d("Past deliveries page loaded in %d ms, successful: %b", SystemClock.elapsedRealtime() - start, isSuccessful)
    }
}
