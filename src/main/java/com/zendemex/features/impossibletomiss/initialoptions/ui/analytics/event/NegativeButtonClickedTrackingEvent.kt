/*
 * Builds the analytics event for a negative answer on the impossible-to-miss screen, sending the
 * entry point, the week and the issue both in a pipe-joined label and as separate parameters.
 */
package com.zendemex.features.impossibletomiss.initialoptions.ui.analytics.event

import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeOption
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/** The delivery of [weekId] had an issue of kind [option]. */
data class NegativeButtonClickedTrackingEvent(
    private val entryPoint: String,
    private val weekId: String,
    private val option: NegativeOption,
) : TrackingEvent {
    /**
     * option.name is the enum constant's name, so entryPoint "card", weekId "w1" and OTHER give
     * the label "card|w1|OTHER" and the issue parameter "OTHER".
     */
    override fun createAnalyticsEvent(): AnalyticsEvent = AnalyticsEventBuilder(
        tribe = Tribe.ENGAGEMENT,
        screenName = "ImpossibleToMiss",
        event = "ReviewDelivery_impossibleNegativeClick",
        eventCategory = "reviewDelivery",
        eventAction = "impossibleScreen|negative",
        eventLabel = "$entryPoint|$weekId|${option.name}",
    ).addParameter("entry_point", entryPoint).addParameter("menu_week", weekId).addParameter("issue", option.name).build()
}
