/*
 * Wraps a screen name and tracking info into display or click events and hands them to the
 * Firebase-qualified tracking processor injected here.
 */
package com.zendemex.benefitbanner.domain.analytics

import com.zendemex.benefitbanner.api.analytics.event.BannerClickEvent
import com.zendemex.benefitbanner.api.analytics.event.BannerDisplayEvent
import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor

class BannerTrackingHelper(
  @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) {
  /**
   * Both methods build an event from the same two inputs and differ only in the event type.
   */
  fun trackBannerDisplayEvent(screenName: String, trackingInfo: BannerTrackingInfo) {
    trackingEventProcessor.track(BannerDisplayEvent(screenName, trackingInfo))
  }

  fun trackBannerClickEvent(screenName: String, trackingInfo: BannerTrackingInfo) {
    trackingEventProcessor.track(BannerClickEvent(screenName, trackingInfo))
  }
}
