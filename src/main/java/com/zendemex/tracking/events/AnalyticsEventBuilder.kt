/*
 * Collects an event's fixed fields and any extra parameters, then turns them into an
 * AnalyticsEvent. Callers chain the add methods and finish with build, which creates the event,
 * adds the GA4 fields for the tribe inside withGa4, and then passes on the collected parameters.
 * For a repeated key, addParameter overwrites the earlier value, while both addParameters variants
 * keep the value that is already there.
 */
package com.zendemex.tracking.events

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.utils.addEvent
import com.zendemex.tracking.utils.addEventAction
import com.zendemex.tracking.utils.addEventCategory
import com.zendemex.tracking.utils.addEventLabel
import com.zendemex.tracking.utils.addEventName
import com.zendemex.tracking.withGa4

public class AnalyticsEventBuilder(
    private val tribe: Tribe,
    private val screenName: String,
    private val event: String,
    private val eventCategory: String,
    private val eventAction: String,
    private val eventLabel: String,
) {

    /**
     * Filled only by the add methods and read in build; it is never cleared, so a second build
     * call passes on the same parameters again.
     */
    private val parameters: MutableMap<String, Any?> = mutableMapOf()

    public fun addParameter(parameterName: String, value: Any?): AnalyticsEventBuilder = apply {
        parameters[parameterName] = value
    }

    public fun addParameters(map: Map<String, Any?>): AnalyticsEventBuilder = apply {
        // Uses the JDK putIfAbsent, which keeps a non-null existing value but replaces a null one:
        // after addParameter("a", 1), passing "a" as 2 leaves 1, but after addParameter("a", null)
        // it becomes 2.
        map.forEach { (key, value) -> parameters.putIfAbsent(key, value) }
    }

    public fun addParameters(vararg pairs: Pair<String, Any?>): AnalyticsEventBuilder = apply {
        pairs.forEach { extra -> parameters.putIfAbsent(extra.first, extra.second) }
    }

    public fun build(): AnalyticsEvent = AnalyticsEvent(
        screenName = screenName,
        eventName = event,
        action = eventAction,
    ).apply {
        withGa4(tribe) {
            addEvent(this@AnalyticsEventBuilder.event)
            addEventName(eventName)
            addEventCategory(this@AnalyticsEventBuilder.eventCategory)
            addEventAction(this@AnalyticsEventBuilder.eventAction)
            addEventLabel(this@AnalyticsEventBuilder.eventLabel)
        }

        addParameters(this@AnalyticsEventBuilder.parameters)
    }
}
