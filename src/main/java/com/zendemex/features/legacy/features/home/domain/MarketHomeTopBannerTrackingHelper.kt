/*
 * Reports display, click and close of home top banners. Each public method resolves the campaign
 * category to a base event name through getEventName, and returns without sending anything when
 * the category is unknown. It then appends an action suffix and passes the result to trackEvent.
 * trackEvent builds an event tagged Tribe.MARKET, always sets banner_type to "topBanner", and
 * sends it to the Firebase tracker. No state is kept between calls.
 */
package com.zendemex.features.legacy.features.home.domain

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

class MarketHomeTopBannerTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
    private val screenNameTracker: ScreenNameTracker
) {

    /**
     * For example, "seasonalBox" produces the event name "SeasonalBox_BannerSeasonalBoxShow" with
     * the action "topBannerDisplay".
     */
    fun trackDisplay(campaignCategory: String, campaignId: String) {
        val eventName = getEventName(campaignCategory) ?: return
        trackEvent(
            eventName = eventName + Action.EVENT_NAME_TOP_BANNER_DISPLAY,
            eventAction = KEY_EVENT_ACTION_TOP_BANNER_DISPLAY,
            campaignCategory = campaignCategory,
            campaignId = campaignId
        )
    }

    /**
     * Builds the name the same way as trackDisplay, but with the "Click" suffix and the
     * "topBannerClick" action.
     */
    fun trackClick(campaignCategory: String, campaignId: String) {
        val eventName = getEventName(campaignCategory) ?: return
        trackEvent(
            eventName = eventName + Action.EVENT_NAME_TOP_BANNER_CLICK,
            eventAction = KEY_EVENT_ACTION_TOP_BANNER_CLICK,
            campaignCategory = campaignCategory,
            campaignId = campaignId
        )
    }

    /**
     * Builds the name the same way as trackDisplay, but with the "Close" suffix and the
     * "topBannerClose" action.
     */
    fun trackClose(campaignCategory: String, campaignId: String) {
        val eventName = getEventName(campaignCategory) ?: return
        trackEvent(
            eventName = eventName + Action.EVENT_NAME_TOP_BANNER_CLOSE,
            eventAction = KEY_EVENT_ACTION_TOP_BANNER_CLOSE,
            campaignCategory = campaignCategory,
            campaignId = campaignId
        )
    }

    /**
     * Returns a nullable String. An unknown or differently cased category yields null, which makes
     * each caller skip tracking.
     */
    private fun getEventName(campaignCategory: String) = when (campaignCategory) {
        Category.ADDONS -> Event.EVENT_NAME_ADDONS_BANNER
        Category.SEASONAL_BOX -> Event.EVENT_NAME_SEASONAL_BOX_BANNER
        Category.SEASONAL_CHRISTMAS_BOX -> Event.EVENT_NAME_CHRISTMAS_SEASONAL_BOX_BANNER
        else -> null
    }

    /**
     * The label always ends with the fixed banner type. For example, campaign id "c7" gives
     * "c7|topBanner".
     */
    private fun trackEvent(eventName: String, eventAction: String, campaignCategory: String, campaignId: String) {
        val event = AnalyticsEvent(
            screenName = screenNameTracker.screenName,
            eventName = eventName
        )

        withGa4(event, Tribe.MARKET) {
            addParameter(KEY_EVENT, eventName)
            addParameter(KEY_EVENT_NAME, eventName)
            addParameter(KEY_EVENT_CAMPAIGN_ID, campaignId)
            addParameter(KEY_EVENT_BANNER_TYPE, KEY_EVENT_BANNER_TYPE_TOP_BANNER)
            addParameter(KEY_EVENT_CATEGORY, campaignCategory)
            addParameter(KEY_EVENT_ACTION, eventAction)
            addParameter(KEY_EVENT_LABEL, "$campaignId|$KEY_EVENT_BANNER_TYPE_TOP_BANNER")
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    private object Event {
        const val EVENT_NAME_ADDONS_BANNER = "Addons_MegaAddonsBanner"
        const val EVENT_NAME_SEASONAL_BOX_BANNER = "SeasonalBox_BannerSeasonalBox"
        const val EVENT_NAME_CHRISTMAS_SEASONAL_BOX_BANNER = "SeasonalBox_BannerSeasonalBoxXmas"
    }

    /**
     * These suffixes are appended to the base name with no separator. For example,
     * "Addons_MegaAddonsBanner" plus "Close" gives "Addons_MegaAddonsBannerClose".
     */
    private object Action {
        const val EVENT_NAME_TOP_BANNER_DISPLAY = "Show"
        const val EVENT_NAME_TOP_BANNER_CLICK = "Click"
        const val EVENT_NAME_TOP_BANNER_CLOSE = "Close"
    }

    /**
     * These hold the same category strings as the promo banner helper's Category, but are declared
     * separately. Editing one does not change the other.
     */
    private object Category {
        const val ADDONS = "addons"
        const val SEASONAL_BOX = "seasonalBox"
        const val SEASONAL_CHRISTMAS_BOX = "seasonalChristmasBox"
    }

    /**
     * The parameter key strings match those in the promo banner helper, so both kinds of banner
     * report under the same parameter names.
     */
    private companion object {
        const val KEY_EVENT = "event"
        const val KEY_EVENT_NAME = "event_name"
        const val KEY_EVENT_CAMPAIGN_ID = "banner_campaign_id"
        const val KEY_EVENT_BANNER_TYPE = "banner_type"
        const val KEY_EVENT_CATEGORY = "event_category"
        const val KEY_EVENT_ACTION = "event_action"
        const val KEY_EVENT_LABEL = "event_label"
        const val KEY_EVENT_BANNER_TYPE_TOP_BANNER = "topBanner"
        const val KEY_EVENT_ACTION_TOP_BANNER_DISPLAY = "topBannerDisplay"
        const val KEY_EVENT_ACTION_TOP_BANNER_CLICK = "topBannerClick"
        const val KEY_EVENT_ACTION_TOP_BANNER_CLOSE = "topBannerClose"
    }
}
