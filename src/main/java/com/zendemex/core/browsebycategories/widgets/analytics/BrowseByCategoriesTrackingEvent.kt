package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/**
 * A browse-by-categories event: [action] on the week [weekId], sent from the screen labelled [screenLabel], with
 * the event's own [parameters].
 */
abstract class BrowseByCategoriesTrackingEvent(
    private val screenLabel: String,
    private val action: String,
    private val weekId: String,
    private val parameters: Map<String, Any?> = emptyMap(),
) : BrowseTrackingEvent, TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenLabel, action)
            .addParameter("hf_week", weekId)
            .addParameters(parameters)
}
