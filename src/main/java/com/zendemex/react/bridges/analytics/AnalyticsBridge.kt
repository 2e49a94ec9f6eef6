/*
 * Forwards analytics calls that arrive through AnalyticsTrackerModule to the native tracking
 * layer. A generic event is rebuilt with AnalyticsEventBuilder and sent through HFAnalytics to the
 * tracker classes chosen from its destinations. A Snowplow event is converted by toSnowplowEvent
 * and sent only to SnowplowTracker. An open-screen event goes straight to ScreenNameTracker. No
 * state is kept between calls.
 */
package com.zendemex.react.bridges.analytics

import com.zendemex.tracking.AnalyticsTracker
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.adjust.AdjustTracker
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.snowplow.SnowplowTracker
import com.zendemex.tracking.statsig.StatsigTracker
import com.galtezo.externalnativemodules.AnalyticsEvent
import com.galtezo.externalnativemodules.AnalyticsEventDestination
import com.galtezo.externalnativemodules.AnalyticsTrackerModule
import com.galtezo.externalnativemodules.OpenScreenEvent
import com.galtezo.externalnativemodules.SnowplowAnalyticsEvent
import kotlin.reflect.KClass
import com.zendemex.tracking.AnalyticsEvent as HFAnalyticsEvent
import javax.inject.Inject

class AnalyticsBridge @Inject constructor(
    private val screenNameTracker: ScreenNameTracker,
    private val hfAnalytics: HFAnalytics
) : AnalyticsTrackerModule {

    /**
     * The spread operator passes the tracker classes as varargs, so an event with no destinations
     * is sent with no tracker classes.
     */
    override suspend fun trackAnalyticsEvent(event: AnalyticsEvent) {
        hfAnalytics.send(
            event.toNativeEvent(),
            *event.toTrackers().toTypedArray()
        )
    }

    override suspend fun trackSnowplowAnalyticsEvent(event: SnowplowAnalyticsEvent) {
        hfAnalytics.send(
            event.toSnowplowEvent(),
            SnowplowTracker::class
        )
    }

    override suspend fun trackOpenScreenEvent(event: OpenScreenEvent) {
        screenNameTracker.sendOpenScreenEvent(
            screenName = event.screenName,
            parameters = event.parameters
        )
    }

    private fun AnalyticsEvent.toNativeEvent(): HFAnalyticsEvent {
        val event = AnalyticsEventBuilder(
            tribe = defaultParams.tribe.toTribe(),
            screenName = defaultParams.screenName,
            event = defaultParams.eventName,
            eventCategory = defaultParams.eventCategory,
            eventAction = defaultParams.eventAction,
            eventLabel = defaultParams.eventLabel
        ).build()

        // Custom parameters are added after the event is built from the default params; a null map
        // adds nothing.
        parameters?.forEach { event.addParameter(it.key, it.value) }

        // When Statsig is a destination, the screen name is also written under
        // "statsig_event_value".
        if (destinations.contains(AnalyticsEventDestination.Statsig)) {
            event.addParameter("statsig_event_value", defaultParams.screenName)
        }

        return event
    }

    /**
     * Each destination yields one tracker class, in list order, and duplicates are kept. For
     * example, [Adjust, Statsig] gives [AdjustTracker::class, StatsigTracker::class]. The when has
     * no else branch, so a new destination value cannot compile until it is mapped here.
     */
    private fun AnalyticsEvent.toTrackers(): List<KClass<out AnalyticsTracker>> = destinations.map { destination ->
        when (destination) {
            AnalyticsEventDestination.Adjust -> AdjustTracker::class
            AnalyticsEventDestination.Firebase -> FirebaseTracker::class
            AnalyticsEventDestination.Statsig -> StatsigTracker::class
        }
    }

    /**
     * Matches the string against each Tribe.value, ignoring case. A string that matches none makes
     * error() throw IllegalStateException, which escapes trackAnalyticsEvent before anything is
     * sent.
     */
    private fun String.toTribe(): Tribe {
        return Tribe.entries.firstOrNull { tribe -> tribe.value.equals(this, ignoreCase = true) }
            ?: error("Unknown tribe: $this")
    }

    private companion object
}
