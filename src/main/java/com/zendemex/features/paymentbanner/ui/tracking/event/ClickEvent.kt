/*
 * Builds the click tracking event for a banner, choosing names by variant.
 */
package com.zendemex.features.paymentbanner.ui.tracking.event

import com.zendemex.features.paymentbanner.ui.model.BannerType
import com.zendemex.features.paymentbanner.ui.tracking.BaseBannerEvent
import com.zendemex.features.paymentbanner.ui.tracking.BaseBannerTrackingEvent
import com.zendemex.features.paymentbanner.ui.tracking.model.TrackingModel

data class ClickEvent(override val bannerType: BannerType) : BaseBannerEvent() {
    /**
     * The when covers both variants with no else branch, so a new BannerType subclass stops this
     * compiling until it gets its own names.
     */
    override fun track(trackingModel: TrackingModel): BaseBannerTrackingEvent =
        when (bannerType) {
            BannerType.PayNow ->
                createTrackingEvent(
                    trackingEventName = "OurMenus_PayNowBannerClick",
                    description = "PayNowBanner | MyDeliveries | Click",
                    screenName = "Payments",
                    eventComponent = "PayNowBannerClick",
                    trackingModel = trackingModel,
                )
            // TopUp uses its own screen name, Payments_TopUp, and a free-text component, unlike
            // the identifier-style component PayNow uses.
            BannerType.TopUp ->
                createTrackingEvent(
                    trackingEventName = "TopUp_TopUpClick",
                    description = "TopUpBannerClickTopUp",
                    screenName = "Payments_TopUp",
                    eventComponent = "Customer clicks top up",
                    trackingModel = trackingModel,
                )
        }
}
