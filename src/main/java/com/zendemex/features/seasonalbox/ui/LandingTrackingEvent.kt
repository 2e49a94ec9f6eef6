/*
 * Each subclass fixes an event name and passes the voucher code, plus a product handle for button
 * taps. The base class turns these into one AnalyticsEvent under a fixed screen name and category.
 */
package com.zendemex.features.seasonalbox.ui

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/** The seasonal box landing's analytics, with the voucher that opened it. */
sealed class LandingTrackingEvent(
    private val eventName: String,
    private val voucherCode: String,
    private val productHandle: String = "",
) : TrackingEvent {

    /**
     * eventName goes to the builder twice, and the voucher code is added as an extra "voucherCode"
     * parameter.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(Tribe.MARKET, SCREEN_NAME, eventName, CATEGORY, eventName, productHandle)
            .addParameter("voucherCode", voucherCode)
            .build()

    /**
     * Uses the empty default handle.
     */
    class ScreenOpen(voucherCode: String) : LandingTrackingEvent("SeasonalBox_LandingOpen", voucherCode)

    class TellMeMoreClicked(voucherCode: String, productHandle: String) :
        LandingTrackingEvent("SeasonalBox_TellMeMore", voucherCode, productHandle)

    /**
     * Shared by both events, so they all report the same screen and category.
     */
    private companion object {
        const val SCREEN_NAME = "Seasonal Box Landing"
        const val CATEGORY = "SeasonalBox"
    }
}
