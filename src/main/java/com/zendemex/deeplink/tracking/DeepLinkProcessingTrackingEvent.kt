/*
 * Models the outcomes of deep link processing as tracking events, each building one analytics
 * event on the deeplink screen with the URI as its component name. The sealed branches fix the
 * event name, and the Failed branch adds an error parameter through a builder lambda.
 */
package com.zendemex.deeplink.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

public sealed class DeepLinkProcessingTrackingEvent private constructor(
    private val name: String,
    private val builder: (AnalyticsEventBuilder) -> Unit = {},
) : TrackingEvent {

    public abstract val uri: String

    // The subclass builder runs after the fixed fields are set and before build. Failed subclasses
    // add their error code this way, while Start and Success use the empty default builder and add
    // nothing.
    override fun createAnalyticsEvent(): AnalyticsEvent = AnalyticsEventBuilder(
        tribe = Tribe.CONSUMER_CORE,
        screenName = "deeplink",
        event = name,
        eventCategory = "",
        eventAction = "",
        eventLabel = uri,
    ).apply(builder).build()

    // Each subclass passes a fixed error code. For example, InvalidUrl gives error=invalid-url.
    public sealed class Failed(
        errorInfo: String,
    ) : DeepLinkProcessingTrackingEvent(
            name = "DeeplinkProcessingFailed",
            builder = { it.addParameter("error", errorInfo) },
        ) {
        public data class InvalidPath(
            override val uri: String,
        ) : Failed(errorInfo = "invalid-path")

        public data class InvalidUrl(
            override val uri: String,
        ) : Failed(errorInfo = "invalid-url")

        public data class NotAuthenticated(
            override val uri: String,
        ) : Failed(errorInfo = "not-auth")
    }

    public data class Start(
        override val uri: String,
    ) : DeepLinkProcessingTrackingEvent(name = "DeeplinkProcessingStarted")

    public data class Success(
        override val uri: String,
    ) : DeepLinkProcessingTrackingEvent(name = "DeeplinkProcessingSucceed")
}
