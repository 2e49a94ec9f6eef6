/*
 * Feeds one ShowReactivationSection event into ReactivationHomeReducer, each time from the empty
 * screen state, and keeps only the analytics events among the resulting commands. Variants of one
 * section model show which fields lead to which events: a discount banner with a promo code, a
 * voucher typed in the app, the same voucher from a deep link, and a section with neither.
 */
package com.zendemex.features.reactivationhome

import com.zendemex.core.reactivationsection.tracking.ReactivationSectionAnalyticsEvent
import com.zendemex.core.reactivationsection.ui.model.DiscountBannerUiModel
import com.zendemex.core.reactivationsection.ui.model.ReactivationSectionUiModel
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import com.zendemex.domain.reactivation.tracking.ReactivationCommonAnalyticsEvent
import com.zendemex.features.reactivationhome.ui.ReactivationHomeReducer
import com.zendemex.features.reactivationhome.ui.model.ReactivationHomeCommand
import com.zendemex.features.reactivationhome.ui.model.ReactivationHomeEvent
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationHomeScreenState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The reactivation plan section's tracking rules: the discount banner is reported only with a promo, and an applied
 * voucher only when it was typed in the app, not when it came with a deep link.
 */
class ReactivationHomeReducerTest {

    private val reducer = ReactivationHomeReducer()
    private val subscription = SubscriptionBFF(id = "5003", canceledAt = "2026-10-02T09:30:00+00:00")
    /**
     * EMPTY supplies every other field, so this section is the baseline that each variant changes
     * with copy.
     */
    private val section = ReactivationSectionUiModel.EMPTY.copy(subscriptionId = "5003", title = "Your Classic plan")

    /**
     * Reduces from ReactivationHomeScreenState.EMPTY on every call, so one variant's result cannot
     * carry into the next; all non-analytics commands are dropped.
     */
    private fun analytics(model: ReactivationSectionUiModel) =
        reducer.reduce(ReactivationHomeEvent.Internal.ShowReactivationSection(model, subscription), ReactivationHomeScreenState.EMPTY)
            .commands.filterIsInstance<ReactivationHomeCommand.Analytics>().map { it.event }

    @Test
    fun aTypedVoucherWithItsDiscountIsReportedAndADeepLinkVoucherIsNot() {
        // The fourth banner argument is the promo code that the DiscountBannerDisplay event
        // carries.
        val typed = section.copy(
            discountBannerUiModel = DiscountBannerUiModel("\$11.98 off", "", "", "COMEBACK20"),
            appliedVoucher = ReactivationSectionUiModel.AppliedVoucher("COMEBACK20", isFromDeepLink = false, isValid = true),
        )
        val events = analytics(typed)
        assertTrue(events.contains(ReactivationSectionAnalyticsEvent.DiscountBannerDisplay("COMEBACK20")))
        // For the typed voucher the event carries true, the code and the source on-site.
        assertTrue(events.contains(ReactivationCommonAnalyticsEvent.ApplyVoucher(true, "COMEBACK20", "on-site")))

        val fromDeepLink = typed.copy(appliedVoucher = typed.appliedVoucher.copy(isFromDeepLink = true))
        // Only isFromDeepLink changes from the typed case, so that flag alone removes the
        // ApplyVoucher event.
        assertTrue(analytics(fromDeepLink).none { it is ReactivationCommonAnalyticsEvent.ApplyVoucher })

        val plain = analytics(section)
        // An exact list: the plain section must yield these two display events in this order and
        // nothing else, so any extra analytics command fails the test.
        assertEquals(
            listOf(ReactivationSectionAnalyticsEvent.ReviewPlanCTADisplay, ReactivationSectionAnalyticsEvent.ReviewDetailsCTADisplayStatsig("reactivation_home")),
            plain,
        )
    }
}
