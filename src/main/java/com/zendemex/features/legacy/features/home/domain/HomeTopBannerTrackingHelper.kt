/*
 * Sends the configured top banners' display, click and close events to the Firebase tracker under
 * one fixed event name, HomeTopBanner. The three public methods differ in event action. A click
 * also passes the call-to-action text and a banner type; display and close always leave the type
 * as topBanner.
 */
package com.zendemex.features.legacy.features.home.domain

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Display, click and close events of the home's configured top banners (every campaign category
 * without a helper of its own). A click reports the banner's call to action ([ctaText]) and, for
 * a promotional banner, its [type].
 */
class HomeTopBannerTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
    private val screenNameTracker: ScreenNameTracker,
) {

    fun trackDisplay(campaignCategory: String, campaignId: String) =
        trackEvent("topBannerDisplay", campaignCategory, campaignId)

    /**
     * type defaults to topBanner; passing another value changes both banner_type and the label.
     */
    fun trackClick(campaignCategory: String, campaignId: String, ctaText: String, type: String = TYPE_TOP_BANNER) =
        trackEvent("topBannerClick", campaignCategory, campaignId, ctaText, type)

    fun trackClose(campaignCategory: String, campaignId: String) =
        trackEvent("topBannerClose", campaignCategory, campaignId)

    /**
     * A null ctaText skips cta_text, and only trackClick passes one. Example: campaign id c1 with
     * type promo gives banner_type promo and event_label c1|promo.
     */
    private fun trackEvent(
        eventAction: String,
        campaignCategory: String,
        campaignId: String,
        ctaText: String? = null,
        type: String = TYPE_TOP_BANNER,
    ) {
        // The event name is HomeTopBanner for every action, so the actions are told apart by
        // event_action alone.
        val event = AnalyticsEvent(screenName = screenNameTracker.screenName, eventName = EVENT_NAME)
        withGa4(event, Tribe.ENGAGEMENT) {
            addParameter("event", EVENT_NAME)
            addParameter("event_name", EVENT_NAME)
            addParameter("banner_campaign_id", campaignId)
            addParameter("banner_type", type)
            addParameter("event_category", campaignCategory)
            addParameter("event_action", eventAction)
            addParameter("event_label", "$campaignId|$type")
            ctaText?.let { addParameter("cta_text", it) }
            // Sent after all parameters are added, including the optional cta_text, to
            // FirebaseTracker only.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    private companion object {
        const val EVENT_NAME = "HomeTopBanner"
        /**
         * Default banner type, also used as the label suffix when no type is given.
         */
        const val TYPE_TOP_BANNER = "topBanner"
    }
}
