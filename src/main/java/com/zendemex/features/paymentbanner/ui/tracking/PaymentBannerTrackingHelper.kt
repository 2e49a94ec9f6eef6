/*
 * Sends payment banner analytics events. A caller gives the banner variant, event kind and week
 * id, and the week id is wrapped in a tracking model. The event class matching the kind then
 * builds the tracking event for that variant, and the result goes to the injected processor. No
 * state is kept between calls.
 */
package com.zendemex.features.paymentbanner.ui.tracking

import com.zendemex.features.paymentbanner.ui.model.BannerType
import com.zendemex.features.paymentbanner.ui.tracking.event.ClickEvent
import com.zendemex.features.paymentbanner.ui.tracking.event.CloseEvent
import com.zendemex.features.paymentbanner.ui.tracking.event.ShowEvent
import com.zendemex.features.paymentbanner.ui.tracking.model.BaseBannerEvent
import com.zendemex.features.paymentbanner.ui.tracking.model.TrackingModel
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import javax.inject.Inject

class PaymentBannerTrackingHelper @Inject constructor(
    @FirebaseEventProcessor private val trackingProcessor: TrackingEventProcessor,
) {
    fun trackBannerEvent(
        banner: BannerType,
        eventType: BaseBannerEvent,
        weekId: String,
    ) {
        trackEvent(eventType, banner, getTrackingModel(weekId))
    }

    private fun trackEvent(
        eventType: BaseBannerEvent,
        banner: BannerType,
        model: TrackingModel,
    ) {
        // For example, TopUp with Click and week id w1 becomes ClickEvent(TopUp), which builds the
        // TopUp_TopUpClick event from a model holding w1.
        val event = when (eventType) {
            BaseBannerEvent.Show -> ShowEvent(banner)
            BaseBannerEvent.Click -> ClickEvent(banner)
            BaseBannerEvent.Close -> CloseEvent(banner)
        }
        trackingProcessor.track(event.track(model))
    }

    private fun getTrackingModel(weekId: String) =
        TrackingModel(
            weekId = weekId,
        )
}
