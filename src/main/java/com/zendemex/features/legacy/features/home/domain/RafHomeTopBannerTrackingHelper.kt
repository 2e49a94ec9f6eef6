/*
 * Sends the referral top banner's display, click and close events to the Firebase tracker. Each
 * public method adds a name suffix and an event action before the shared builder adds the campaign
 * parameters.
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
 * Display, click and close events of the referral ("RAF-TopBanner") top banner on the home.
 */
class RafHomeTopBannerTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
    private val screenNameTracker: ScreenNameTracker,
) {

    fun trackDisplay(campaignCategory: String, campaignId: String) =
        trackEvent(EVENT_NAME + "Show", "topBannerDisplay", campaignCategory, campaignId)

    fun trackClick(campaignCategory: String, campaignId: String) =
        trackEvent(EVENT_NAME + "Click", "topBannerClick", campaignCategory, campaignId)

    fun trackClose(campaignCategory: String, campaignId: String) =
        trackEvent(EVENT_NAME + "Close", "topBannerClose", campaignCategory, campaignId)

    /**
     * Names come out as RAF_HomeTopBannerShow, RAF_HomeTopBannerClick or RAF_HomeTopBannerClose,
     * and fill both event and event_name. banner_type is always topBanner, and campaign id r1
     * gives the label r1|topBanner.
     */
    private fun trackEvent(eventName: String, eventAction: String, campaignCategory: String, campaignId: String) {
        val event = AnalyticsEvent(screenName = screenNameTracker.screenName, eventName = eventName)
        withGa4(event, Tribe.ENGAGEMENT) {
            addParameter("event", eventName)
            addParameter("event_name", eventName)
            addParameter("banner_campaign_id", campaignId)
            addParameter("banner_type", "topBanner")
            addParameter("event_category", campaignCategory)
            addParameter("event_action", eventAction)
            addParameter("event_label", "$campaignId|topBanner")
            // Sent once every parameter is set, to FirebaseTracker only.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    private companion object {
        /**
         * Prefix of every event name here; the suffixes come from the public methods.
         */
        const val EVENT_NAME = "RAF_HomeTopBanner"
    }
}
