/*
 * Sends tracking events for home screen banners, choosing the tracker from the exact,
 * case-sensitive campaign category string. Promo banner displays are reported only for "RAF".
 * Promo banner clicks go to the market helper, straight to the event processor, or to the default
 * top-banner helper. Top banner display, click and close go to the getting-started, market,
 * "RAF-TopBanner" or default helpers, and clicks also send "holidayShift" to the
 * reschedule-delivery tracker. The class keeps no state of its own, so its methods can be called
 * in any order.
 */
package com.zendemex.features.legacy.features.home.domain

import com.zendemex.core.hellofriends.domain.tracking.RafHomePromoBannerEvent
import com.zendemex.features.legacy.features.hmt.domain.HmtRescheduleDeliveryTracker
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import javax.inject.Inject

class HomeBannersTrackingHelper @Inject constructor(
    private val screenNameTracker: ScreenNameTracker,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val hmtRescheduleDeliveryTracker: HmtRescheduleDeliveryTracker,
    private val marketHomePromoBannerTrackingHelper: MarketHomePromoBannerTrackingHelper,
    private val gettingStartedHomeTopBannerTrackingHelper: GettingStartedHomeTopBannerTrackingHelper,
    private val rafHomeTopBannerTrackingHelper: RafHomeTopBannerTrackingHelper,
    private val marketHomeTopBannerTrackingHelper: MarketHomeTopBannerTrackingHelper,
    private val defaultHomeTopBannerTrackingHelper: HomeTopBannerTrackingHelper,
) {

    /**
     * The banner type is sent as the event's style. Any category other than exactly "RAF" returns
     * without tracking anything.
     */
    fun sendBannerDisplayEvent(
        campaignCategory: String,
        campaignId: String,
        type: String
    ) {
        // Only the referral promo banner reports its display
        when (campaignCategory) {
            "RAF" -> {
                // The screen name is read from screenNameTracker on each call, so the event
                // carries whatever screen is current when the banner is shown.
                trackingEventProcessor.track(
                    event = RafHomePromoBannerEvent.RafHomePromoBannerDisplayEvent(
                        screenName = screenNameTracker.screenName,
                        campaignCategory = campaignCategory,
                        campaignId = campaignId,
                        style = type,
                    )
                )
            }
        }
    }

    /**
     * Unlike the display method, every category leads to some tracking call, because unmatched
     * categories fall through to the default helper.
     */
    fun sendBannerClickEvent(
        campaignCategory: String,
        campaignId: String,
        campaignName: String,
        type: String
    ) {
        // Matching is exact, so "raf" or "Addons" falls to the else branch and is tracked as a
        // default top-banner click with type passed along.
        when (campaignCategory) {
            "seasonalChristmasBox",
            "seasonalBox",
            "addons" -> {
                // The three seasonal and addon categories share one market promo helper, which
                // receives the original category so it can tell them apart.
                marketHomePromoBannerTrackingHelper.trackClick(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                    campaignName = campaignName,
                    type = type,
                )
            }

            "RAF" -> {
                // The click event adds campaignName, which the RAF display event does not carry.
                trackingEventProcessor.track(
                    event = RafHomePromoBannerEvent.RafHomePromoBannerClickEvent(
                        screenName = screenNameTracker.screenName,
                        campaignCategory = campaignCategory,
                        campaignId = campaignId,
                        campaignName = campaignName,
                        style = type,
                    )
                )
            }

            else ->
                defaultHomeTopBannerTrackingHelper.trackClick(campaignCategory, campaignId, campaignName, type)
        }
    }

    /**
     * The top-banner RAF key is "RAF-TopBanner", not the promo key "RAF", so a top banner with
     * category "RAF" is tracked by the default helper.
     */
    fun sendTopBannerDisplayEvent(campaignCategory: String, campaignId: String) {
        when (campaignCategory) {
            "gettingStarted" ->
                gettingStartedHomeTopBannerTrackingHelper.trackDisplay(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                )

            "seasonalBox",
            "seasonalChristmasBox",
            "addons" ->
                marketHomeTopBannerTrackingHelper.trackDisplay(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                )

            "RAF-TopBanner" ->
                rafHomeTopBannerTrackingHelper.trackDisplay(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                )

            else ->
                defaultHomeTopBannerTrackingHelper.trackDisplay(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                )
        }
    }

    /**
     * campaignName reaches only the default helper, as ctaText, and every other branch drops it.
     * The "holidayShift" branch ignores both the category and the id.
     */
    fun sendTopBannerClickEvent(campaignCategory: String, campaignId: String, campaignName: String) {
        when (campaignCategory) {
            "gettingStarted" ->
                gettingStartedHomeTopBannerTrackingHelper.trackClick(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                )

            "seasonalBox",
            "seasonalChristmasBox",
            "addons" ->
                marketHomeTopBannerTrackingHelper.trackClick(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                )

            "RAF-TopBanner" ->
                rafHomeTopBannerTrackingHelper.trackClick(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                )

            "holidayShift" ->
                hmtRescheduleDeliveryTracker.sendWarningBannerOnHomeClickedEvent()

            else ->
                defaultHomeTopBannerTrackingHelper.trackClick(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                    ctaText = campaignName,
                )
        }
    }

    /**
     * Close has no "holidayShift" case, so closing that banner is tracked by the default helper,
     * unlike its click.
     */
    fun sendTopBannerCloseEvent(campaignCategory: String, campaignId: String) {
        when (campaignCategory) {
            "gettingStarted" ->
                gettingStartedHomeTopBannerTrackingHelper.trackClose(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                )

            "seasonalBox",
            "seasonalChristmasBox",
            "addons" ->
                marketHomeTopBannerTrackingHelper.trackClose(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                )

            "RAF-TopBanner" ->
                rafHomeTopBannerTrackingHelper.trackClose(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                )

            else ->
                defaultHomeTopBannerTrackingHelper.trackClose(
                    campaignCategory = campaignCategory,
                    campaignId = campaignId,
                )
        }
    }
}
