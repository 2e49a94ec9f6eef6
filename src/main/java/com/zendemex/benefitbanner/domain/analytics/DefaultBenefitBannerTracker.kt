package com.zendemex.benefitbanner.domain.analytics

import com.zendemex.benefitbanner.api.analytics.BenefitBannerTracker
import com.zendemex.benefitbanner.api.analytics.BenefitBannerTrackingInfoProvider
import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import com.zendemex.food.analytics.ScreenSource
import io.reactivex.rxjava3.core.Completable

internal class DefaultBenefitBannerTracker(
  private val bannerTrackingHelper: BannerTrackingHelper,
  private val benefitBannerTrackingInfoProvider: BenefitBannerTrackingInfoProvider
) : BenefitBannerTracker {

  /**
   * Tracks an event indicating that a benefit banner has been displayed on a certain week and subscription.
   *
   * @param subscriptionId The Subscription Id.
   */
  override fun trackBannerDisplayEvent(
    weekId: String,
    subscriptionId: String
  ): Completable {
    // Display and click events both carry the storefront label, the same label used to fetch their
    // tracking info.
    return getTrackingInfo(
      weekId,
      subscriptionId
    ) { bannerTrackingHelper.trackBannerDisplayEvent(ScreenSource.STOREFRONT.label, it) }
  }

  /**
   * Tracks an event indicating that a benefit banner has been clicked on a certain week and subscription.
   *
   * @param subscriptionId The Subscription Id.
   */
  override fun trackBannerClickEvent(weekId: String, subscriptionId: String): Completable {
    return getTrackingInfo(
      weekId,
      subscriptionId
    ) { bannerTrackingHelper.trackBannerClickEvent(ScreenSource.STOREFRONT.label, it) }
  }

  private fun getTrackingInfo(
    weekId: String,
    subscriptionId: String,
    trackEvent: (BannerTrackingInfo) -> Unit
  ): Completable {
    // The info is fetched for the storefront screen. A DEFAULT info sends no event, and any error
    // is logged and completed, so the returned Completable never fails.
    return benefitBannerTrackingInfoProvider.provide(
      weekId,
      subscriptionId,
      ScreenSource.STOREFRONT.label
    )
      .flatMapCompletable(TrackingInfoCompletableMapper(trackEvent))
      .onErrorComplete(TrackingErrorPredicate)
  }
}
