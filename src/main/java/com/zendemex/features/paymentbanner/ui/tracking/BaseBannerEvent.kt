/*
 * Subclasses fix a banner type and build their event from a TrackingModel through
 * createTrackingEvent, which copies the model's week into a BaseBannerTrackingEvent. That event
 * becomes an analytics event in the payments tribe, with the screen as its category and the week
 * sent as an hf_week parameter.
 */
package com.zendemex.features.paymentbanner.ui.tracking

import com.zendemex.features.paymentbanner.ui.model.BannerType
import com.zendemex.features.paymentbanner.ui.tracking.model.TrackingModel
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/** One kind of payment-banner event (show, click, close) for one banner type. */
abstract class BaseBannerEvent {
    abstract val bannerType: BannerType

    /**
     * Each subclass returns the event for its kind; the model supplies only the week.
     */
    abstract fun track(trackingModel: TrackingModel): BaseBannerTrackingEvent

    /** The event named [trackingEventName] on [screenName], for the model's week. */
    protected fun createTrackingEvent(
        trackingEventName: String,
        description: String,
        screenName: String,
        trackingModel: TrackingModel,
        eventComponent: String = "",
    ): BaseBannerTrackingEvent = BaseBannerTrackingEvent(
        eventName = trackingEventName,
        description = description,
        screenName = screenName,
        eventComponent = eventComponent,
        weekId = trackingModel.weekId,
    )
}

/** A payment-banner event as the tracking processors send it. */
data class BaseBannerTrackingEvent(
    val eventName: String,
    val description: String,
    val screenName: String,
    val eventComponent: String,
    val weekId: String,
) : TrackingEvent {
    /**
     * The action is eventComponent, or the event name when that is empty. For example, name
     * "click" with no component gives the action "click".
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.PAYMENTS,
            screenName = screenName,
            event = eventName,
            eventCategory = screenName,
            eventAction = eventComponent.ifEmpty { eventName },
            eventLabel = description,
        ).addParameter("hf_week", weekId).build()
}
