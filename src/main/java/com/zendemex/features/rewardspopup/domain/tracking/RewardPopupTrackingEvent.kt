/*
 * One reward popup analytics event, built under the customer benefits tribe with the fixed
 * category "RAF" and a fixed label.
 */
package com.zendemex.features.rewardspopup.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/**
 * The reward popup's events, in the referral events' category with the entry point's origin and
 * type.
 */
data class RewardPopupTrackingEvent(
    val screenName: String,
    val eventName: String,
    val eventAction: String,
    val entryPointSource: HelloFriendsScreen.EntryPointSource,
) : TrackingEvent {

    /**
     * origin and type come from the entry point, so the same popup event is split by where the
     * popup opened; isNative is always "true".
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(Tribe.CUSTOMER_BENEFITS, screenName, eventName, "RAF", eventAction, "RewardPopup|true")
            .addParameter("origin", entryPointSource.origin)
            .addParameter("type", entryPointSource.type)
            .addParameter("isNative", "true")
            .build()
}
