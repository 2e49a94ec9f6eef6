/*
 * Switches tracking on or off in one call, applying the same flag to the optional trackers in
 * HFAnalytics, to the Adjust tracker and to Firebase Analytics collection.
 */
package com.zendemex.tracking

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.zendemex.tracking.adjust.AdjustTracker

class AnalyticsTrackingSettings(
    private val context: Context,
    private val adjustTracker: AdjustTracker,
    private val hfAnalytics: HFAnalytics
) {

    fun toggleTracking(enable: Boolean) {
        hfAnalytics.setOptionalTrackersEnabled(enable)
        adjustTracker.setEnabled(enable)
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enable)
    }

}
