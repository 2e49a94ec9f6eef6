package com.zendemex.tracking

/**
 * Marks the event as a GA4 event of [tribe] and runs [block] on it to add the GA4 parameters.
 */
fun AnalyticsEvent.withGa4(tribe: Tribe, block: AnalyticsEvent.() -> Unit = {}): AnalyticsEvent {
    addTribe(tribe)
    addParameter(GA4_KEY, true)
    block()
    return this
}

/**
 * The same as [AnalyticsEvent.withGa4], for callers that name the event.
 */
@JvmName("withGa4ForEvent")
fun withGa4(event: AnalyticsEvent, tribe: Tribe, block: AnalyticsEvent.() -> Unit = {}): AnalyticsEvent =
    event.withGa4(tribe, block)

private const val GA4_KEY = "ga4"
