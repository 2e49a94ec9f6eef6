package com.zendemex.core.food.skippedstore.api.ui.analytics.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/**
 * An event of the drawer shown after a week was unskipped in the store: [action] on the week [weekId] of the
 * subscription [subscriptionId], sent from [screen] (the screen type [S] names it by its label).
 */
abstract class SkippedStoreTrackingEvent<S>(
    private val action: String,
    private val subscriptionId: String,
    private val weekId: String,
    private val screen: S,
    private val screenLabel: (S) -> String,
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenLabel(screen), action)
            .addParameter("subscription_id", subscriptionId)
            .addParameter("hf_week", weekId)
}
