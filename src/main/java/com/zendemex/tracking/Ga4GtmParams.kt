package com.zendemex.tracking

/**
 * Adds the GA4 parameters of a GTM-style event: the event, its action and label, and the page
 * section when known.
 */
fun AnalyticsEvent.addGA4GtmParams(
    tribeEvent: String,
    analyticsEvent: String,
    analyticsEventAction: String,
    analyticsEventLabel: String,
    section: String? = null,
): AnalyticsEvent {
    addParameter("event", tribeEvent)
    addParameter("event_name", analyticsEvent)
    addParameter("event_action", analyticsEventAction)
    addParameter("event_label", analyticsEventLabel)
    section?.let { addParameter("section", it) }
    return this
}
