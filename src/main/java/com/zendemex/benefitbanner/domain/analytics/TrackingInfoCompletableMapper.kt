/*
 * Maps tracking info to an already-completed Completable, calling the tracking callback first
 * unless the info equals the default, which suppresses the event.
 */
package com.zendemex.benefitbanner.domain.analytics

import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal class TrackingInfoCompletableMapper(
  private val trackEvent: (BannerTrackingInfo) -> Unit
) : Function<BannerTrackingInfo, CompletableSource> {

  override fun apply(trackingInfo: BannerTrackingInfo): CompletableSource {
    if (trackingInfo != BannerTrackingInfo.DEFAULT) {
      trackEvent(trackingInfo)
    }
    // Completes even when nothing was tracked.
    return Completable.complete()
  }
}
