/*
 * Turns each validated AnalyticsEvent into an MCIEventRaw and hands it to MCIInteractor, which
 * stores the event and queues its upload. initTracker asks the interactor to enqueue events an
 * earlier process stored but never queued, so they leave once the tracker starts.
 */
package com.zendemex.tracking.mci

import android.content.Context
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.AnalyticsEventValidatorChain
import com.zendemex.tracking.AnalyticsTracker
import com.zendemex.tracking.mci.data.MCIEventRaw
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The prioritized tracker: events routed to MCI are uploaded whatever the consent, through
 * [MCIInteractor]. Null parameters are left out; the others are sent as text.
 */
@Singleton
class MCIEventsTracker @Inject constructor(
    @ApplicationContext context: Context,
    private val analyticsEventValidatorChain: AnalyticsEventValidatorChain,
    private val mciInteractor: MCIInteractor,
) : AnalyticsTracker(context) {

    override fun getName() = "MCI"

    override fun initTracker() {
        mciInteractor.sendDeferredEvents()
    }

    override fun sendEvent(event: AnalyticsEvent) {
        if (!analyticsEventValidatorChain.validateAll(event)) return
        addEventToInterceptor(event, getName())
        // Each send gets a new random uniqueId and the current wall-clock time, so sending the
        // same event twice makes two records. Example: parameters {a=1, b=null} become {a="1"}.
        mciInteractor.send(
            MCIEventRaw(
                uniqueId = UUID.randomUUID().toString(),
                eventName = event.eventName,
                screenName = event.screenName,
                timestamp = System.currentTimeMillis(),
                parameters = event.parameters.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap(),
            ),
        )
    }
}
