/*
 * Builds the close tracking event for a banner, choosing names by variant.
 */
package com.zendemex.features.paymentbanner.ui.tracking.event

import com.zendemex.features.paymentbanner.ui.model.BannerType
import com.zendemex.features.paymentbanner.ui.tracking.BaseBannerEvent
import com.zendemex.features.paymentbanner.ui.tracking.BaseBannerTrackingEvent
import com.zendemex.features.paymentbanner.ui.tracking.model.TrackingModel

data class CloseEvent(override val bannerType: BannerType) : BaseBannerEvent() {
    /**
     * Same exhaustive when as the click and show events, with no else branch.
     */
    override fun track(trackingModel: TrackingModel): BaseBannerTrackingEvent =
        when (bannerType) {
            // No eventComponent is passed here, so the default value of createTrackingEvent's
            // eventComponent parameter applies; the TopUp branch passes one explicitly.
            BannerType.PayNow ->
                createTrackingEvent(
                    trackingEventName = "OurMenus_PayNowBannerClose",
                    description = "PayNowBanner | MyDeliveries | Close",
                    screenName = "Payments",
                    trackingModel = trackingModel,
                )
            // TopUp calls the close action a dismiss in both the event name and the description.
            BannerType.TopUp ->
                createTrackingEvent(
                    trackingEventName = "TopUp_TopUpDismiss",
                    description = "TopUpBannerClickDismiss",
                    screenName = "Payments_TopUp",
                    eventComponent = "Customer clicks x",
                    trackingModel = trackingModel,
                )
        }
}
