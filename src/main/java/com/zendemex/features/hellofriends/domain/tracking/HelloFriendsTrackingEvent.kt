/*
 * Describes one analytics event for this feature, tagged with the entry point the screen was
 * opened from; createAnalyticsEvent is the step that turns it into an AnalyticsEvent.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

open class HelloFriendsTrackingEvent(
    open val entryPointSource: HelloFriendsScreen.EntryPointSource,
    open val event: String,
    open val eventAction: String,
    open val eventLabel: String = "",
    open val additionalParams: Map<String, Any> = emptyMap(),
) : TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent {
        // The entry point's origin and type and a fixed isNative flag are always attached;
        // additionalParams are added after them and add nothing when left as the default empty
        // map.
        return AnalyticsEventBuilder(Tribe.CUSTOMER_BENEFITS, "RAF", event, "RAF", eventAction, eventLabel)
            .addParameters("origin" to entryPointSource.origin, "type" to entryPointSource.type, "isNative" to "true")
            .addParameters(additionalParams)
            .build()
    }
}
