// Stand-in for Google Analytics for Android (Play services), which Maven Central does not serve: one
// instance per process that hands out one tracker per tracking id.
package com.google.android.gms.analytics

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class GoogleAnalytics private constructor() {

    private val trackers = ConcurrentHashMap<String, Tracker>()

    fun newTracker(trackingId: String): Tracker = trackers.getOrPut(trackingId) { Tracker(trackingId) }

    companion object {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}
