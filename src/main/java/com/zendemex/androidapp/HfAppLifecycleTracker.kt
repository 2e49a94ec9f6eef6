/*
 * Sends app-open and app-close analytics from the callbacks of whatever lifecycle owner it is
 * registered with. Each resume builds a "start" event with GTM screen parameters and sends it to
 * Firebase, sends a separate Adjust event carrying the open token, and also flushes deferred MCI
 * events, sends the CRM app-open event and reloads notification channels. Each stop sends the
 * matching "finish" pair to Firebase and Adjust.
 */
package com.zendemex.androidapp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zendemex.comms.crm.api.analytics.CrmAnalyticsTracker
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsInteractor
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.addGtmParams
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.adjust.AdjustTracker
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.mci.MCIInteractor
import javax.inject.Inject

class HfAppLifecycleTracker @Inject constructor(
    private val hfAnalytics: HFAnalytics,
    private val crmAnalyticsTracker: CrmAnalyticsTracker,
    private val mciInteractor: MCIInteractor,
    private val notificationChannelsInteractor: NotificationChannelsInteractor
) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Inside this block, "this" is the Firebase event, so the same instance that addGtmParams
        // was called on is what gets sent below.
        with(AnalyticsEvent("", "start", "")) {
            this.addGtmParams(
                screenName = "open app",
                screenViewId = "",
                gtmEventParameters = "start"
            )
            mciInteractor.sendDeferredEvents()
            hfAnalytics.send(this, FirebaseTracker::class)
            // The Adjust event is a separate object with its token in the third argument and no
            // GTM parameters; this token is passed directly and is not taken from the
            // AdjustEventTokens map.
            hfAnalytics.send(AnalyticsEvent("", "start", "ADJUST_APP_OPEN_TOKEN"), AdjustTracker::class)
            crmAnalyticsTracker.sendAppOpenEvent()
            notificationChannelsInteractor.reload()
        }
    }

    /**
     * Close mirrors open, but only the Firebase and Adjust events are sent; there is no MCI flush,
     * CRM call or channel reload.
     */
    override fun onStop(owner: LifecycleOwner) {
        with(AnalyticsEvent("", "finish", "")) {
            this.addGtmParams(
                screenName = "close app",
                screenViewId = ""
            )
            hfAnalytics.send(this, FirebaseTracker::class)
            hfAnalytics.send(AnalyticsEvent("", "finish", "ADJUST_APP_CLOSE_TOKEN"), AdjustTracker::class)
        }
    }
}
