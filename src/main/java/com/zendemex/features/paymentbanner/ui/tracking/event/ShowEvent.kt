/*
 * Builds the show tracking event for a banner, choosing names by variant.
 */
package com.zendemex.features.paymentbanner.ui.tracking.event

import com.zendemex.features.paymentbanner.ui.model.BannerType
import com.zendemex.features.paymentbanner.ui.tracking.BaseBannerEvent
import com.zendemex.features.paymentbanner.ui.tracking.BaseBannerTrackingEvent
import com.zendemex.features.paymentbanner.ui.tracking.model.TrackingModel

data class ShowEvent(override val bannerType: BannerType) : BaseBannerEvent() {
    override fun track(trackingModel: TrackingModel): BaseBannerTrackingEvent =
        when (bannerType) {
            // The braces only wrap a single expression, so the block's value is still the returned
            // tracking event. As in the close event, no eventComponent is given here, so its
            // default applies.
            BannerType.PayNow -> {
                createTrackingEvent(
                    trackingEventName = "OurMenus_PayNowBannerShow",
                    description = "PayNowBanner | MyDeliveries | Show",
                    screenName = "Payments",
                    trackingModel = trackingModel,
                )
            }
            // TopUp reports showing as a display, keeping the TopUp_ prefix it also uses for click
            // and dismiss.
            BannerType.TopUp ->
                createTrackingEvent(
                    trackingEventName = "TopUp_TopUpDisplay",
                    description = "TopUpBannerDisplay",
                    screenName = "Payments_TopUp",
                    eventComponent = "Customer sees top up display",
                    trackingModel = trackingModel,
                )
        }
}
