/*
 * Base class for sharing-panel analytics events. It holds the six descriptive values, and
 * createAnalyticsEvent builds from them an AnalyticsEvent tagged with Tribe.CUSTOMER_BENEFITS,
 * carrying the entry point's origin and type, an isNative flag and any extras a subclass supplies.
 */
package com.zendemex.features.sharingpanel.domain.tracking

import com.zendemex.features.sharingpanel.domain.model.SharingPanelTrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

open class SharingPanelEvent(
    open val screenName: String,
    open val eventName: String,
    open val eventCategory: String,
    open val eventAction: String,
    open val eventLabel: String,
    open val trackingInfo: SharingPanelTrackingInfo
) : TrackingEvent {

    /**
     * Parameters are added in a fixed order with extras last, and isNative is always sent as the
     * string "true", not as a Boolean.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            Tribe.CUSTOMER_BENEFITS,
            screenName,
            eventName,
            eventCategory,
            eventAction,
            eventLabel
        ).addParameter(ORIGIN_KEY, trackingInfo.entryPoint.origin)
            .addParameter(TYPE_KEY, trackingInfo.entryPoint.type)
            .addParameter(IS_NATIVE_KEY, IS_NATIVE_VALUE)
            .addParameters(extras)
            .build()
    }

    /**
     * Empty by default, so a plain event carries only the three fixed parameters. Subclasses
     * override this getter to add more.
     */
    open val extras: Map<String, Any>
        get() = emptyMap()

    companion object {
        private const val ORIGIN_KEY = "origin"
        private const val TYPE_KEY = "type"

        private const val IS_NATIVE_KEY = "isNative"
        private const val IS_NATIVE_VALUE = "true"
    }
}
