/*
 * Declares a lookup that builds banner tracking info for a week, subscription and source, emitted
 * once as a Single.
 */
package com.zendemex.benefitbanner.api.analytics

import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import io.reactivex.rxjava3.core.Single

interface BenefitBannerTrackingInfoProvider {
    fun provide(
        weekId: String,
        subscriptionId: String,
        source: String,
        categoryId: String? = null,
        withBenefitsData: Boolean = false
    ): Single<BannerTrackingInfo>
}
