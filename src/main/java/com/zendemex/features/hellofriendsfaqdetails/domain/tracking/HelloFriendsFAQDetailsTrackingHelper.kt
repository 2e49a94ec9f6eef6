/*
 * Builds an FAQ-expand tracking event from the given FAQ info and the current screen name, then
 * hands it to the tracking processor marked with the Firebase qualifier.
 */
package com.zendemex.features.hellofriendsfaqdetails.domain.tracking

import com.zendemex.features.hellofriendsfaqdetails.domain.model.FAQTrackingInfo
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import javax.inject.Inject

class HelloFriendsFAQDetailsTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    @FirebaseEventProcessor
    private val trackingEventProcessor: TrackingEventProcessor,
) {
    fun sendFAQExpandEvent(faqTrackingInfo: FAQTrackingInfo) {
        // The screen name is read from the provider on each call rather than stored.
        val newEvent =
            HelloFriendsFAQDetailsTrackingEvent.FAQExpandEvent(
                screenName = screenNameProvider.screenName,
                faqTrackingInfo = faqTrackingInfo,
            )
        trackingEventProcessor.track(newEvent)
    }
}
