package com.zendemex.core.reactivationsection.tracking

import com.zendemex.domain.reactivation.tracking.ReactivationEvent

/**
 * Events of the reactivation plan section.
 */
sealed class ReactivationSectionAnalyticsEvent(
    override val name: String,
    override val action: String,
    override val label: String,
    override val extraFields: Map<String, Any> = emptyMap(),
) : ReactivationEvent {

    data object ReviewPlanCTADisplay : ReactivationSectionAnalyticsEvent("review_plan_cta", "display", "review_plan")

    data object ReviewPlanCTAClick : ReactivationSectionAnalyticsEvent("review_plan_cta", "click", "review_plan")

    /** The review-details button was shown on [entryPoint] (reported to the experiment tool). */
    data class ReviewDetailsCTADisplayStatsig(val entryPoint: String) :
        ReactivationSectionAnalyticsEvent("review_details_cta", "display", entryPoint)

    /** The discount banner of [voucher] was shown. */
    data class DiscountBannerDisplay(val voucher: String) :
        ReactivationSectionAnalyticsEvent("discount_banner", "display", voucher)
}
