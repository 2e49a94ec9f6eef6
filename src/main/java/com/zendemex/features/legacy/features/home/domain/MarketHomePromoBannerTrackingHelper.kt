/*
 * Reports clicks on home promo banners. trackClick maps the campaign category to one of three
 * fixed event names and hands the details to trackEvent. trackEvent builds an event tagged
 * Tribe.MARKET and sends it to the Firebase tracker from inside its withGa4 block. A category that
 * matches none of the three sends nothing.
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
 * These keys are file-private top-level constants, shared only by this helper.
 */
private const val KEY_EVENT = "event"
private const val KEY_EVENT_NAME = "event_name"
private const val KEY_EVENT_CAMPAIGN_ID = "banner_campaign_id"
private const val KEY_EVENT_BANNER_TYPE = "banner_type"
private const val KEY_EVENT_CATEGORY = "event_category"
private const val KEY_EVENT_ACTION = "event_action"
private const val KEY_EVENT_LABEL = "event_label"

class MarketHomePromoBannerTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
    private val screenNameTracker: ScreenNameTracker
) {
    /**
     * The when has no else branch, and matching is exact and case-sensitive. For example, "addons"
     * sends Addons_MegaAddonsBannerClick, while "Addons" or any other string sends no event.
     */
    fun trackClick(campaignCategory: String, campaignId: String, campaignName: String, type: String) {
        when (campaignCategory) {
            Category.ADDONS -> {
                trackEvent(Event.EVENT_NAME_ADDONS_BANNER_CLICK, campaignName, campaignCategory, campaignId, type)
            }
            Category.SEASONAL_BOX -> {
                trackEvent(Event.EVENT_NAME_SEASONAL_BOX_BANNER_CLICK, campaignName, campaignCategory, campaignId, type)
            }
            Category.SEASONAL_CHRISTMAS_BOX -> {
                trackEvent(Event.EVENT_NAME_CHRISTMAS_SEASONAL_BOX_BANNER_CLICK, campaignName, campaignCategory, campaignId, type)
            }
        }
    }

    /**
     * campaignName is reported as event_action. The label joins campaign id and type, for example
     * "c7|promo".
     */
    private fun trackEvent(name: String, action: String, campaignCategory: String, campaignId: String, type: String) {
        val event = AnalyticsEvent(
            screenName = screenNameTracker.screenName,
            eventName = name
        )

        withGa4(event, Tribe.MARKET) {
            addParameter(KEY_EVENT, name)
            addParameter(KEY_EVENT_NAME, name)
            addParameter(KEY_EVENT_CAMPAIGN_ID, campaignId)
            addParameter(KEY_EVENT_BANNER_TYPE, type)
            addParameter(KEY_EVENT_CATEGORY, campaignCategory)
            addParameter(KEY_EVENT_ACTION, action)
            addParameter(KEY_EVENT_LABEL, "$campaignId|$type")
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    private object Event {
        const val EVENT_NAME_ADDONS_BANNER_CLICK = "Addons_MegaAddonsBannerClick"
        const val EVENT_NAME_SEASONAL_BOX_BANNER_CLICK = "SeasonalBox_BannerSeasonalBoxClick"
        const val EVENT_NAME_CHRISTMAS_SEASONAL_BOX_BANNER_CLICK = "SeasonalBox_BannerSeasonalBoxXmasClick"
    }

    /**
     * Callers must pass exactly these strings, or trackClick silently drops the click.
     */
    private object Category {
        const val ADDONS = "addons"
        const val SEASONAL_BOX = "seasonalBox"
        const val SEASONAL_CHRISTMAS_BOX = "seasonalChristmasBox"
    }
}
