/*
 * Declares tracking of banner display and click events by week and subscription, each as a
 * Completable.
 */
package com.zendemex.benefitbanner.api.analytics

import io.reactivex.rxjava3.core.Completable

interface BenefitBannerTracker {

    fun trackBannerDisplayEvent(weekId: String, subscriptionId: String): Completable

    fun trackBannerClickEvent(weekId: String, subscriptionId: String): Completable
}
