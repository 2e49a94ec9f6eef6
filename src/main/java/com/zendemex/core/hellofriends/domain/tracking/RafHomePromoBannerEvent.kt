/*
 * Defines the two tracking events of the home referral banner, which share one analytics mapping.
 * Each subclass fixes its event name and action through the constructor and supplies the four
 * abstract values. createAnalyticsEvent builds the same parameters for both events and adds
 * campaign_name only for a click.
 */
package com.zendemex.core.hellofriends.domain.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/**
 * The referral ("RAF") promotional banner on the home: shown and clicked. [style] is the banner's
 * type as configured.
 */
sealed class RafHomePromoBannerEvent(
    private val eventName: String,
    private val eventAction: String,
) : TrackingEvent {
    abstract val screenName: String
    abstract val campaignCategory: String
    abstract val campaignId: String
    abstract val style: String

    data class RafHomePromoBannerDisplayEvent(
        override val screenName: String,
        override val campaignCategory: String,
        override val campaignId: String,
        override val style: String,
    ) : RafHomePromoBannerEvent("RAF_HomePromoBannerShow", "promoBannerDisplay")

    data class RafHomePromoBannerClickEvent(
        override val screenName: String,
        override val campaignCategory: String,
        override val campaignId: String,
        val campaignName: String,
        override val style: String,
    ) : RafHomePromoBannerEvent("RAF_HomePromoBannerClick", "promoBannerClick")

    /**
     * event_label joins the campaign id and style with a bar; for example, id abc with style hero
     * gives abc|hero. The also step runs after the shared parameters, and a display event never
     * carries campaign_name.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenName = screenName, eventName = eventName)
            .addParameter("event", eventName)
            .addParameter("event_category", campaignCategory)
            .addParameter("event_action", eventAction)
            .addParameter("banner_campaign_id", campaignId)
            .addParameter("banner_type", style)
            .addParameter("event_label", "$campaignId|$style")
            .also { event -> (this as? RafHomePromoBannerClickEvent)?.let { event.addParameter("campaign_name", it.campaignName) } }
}
