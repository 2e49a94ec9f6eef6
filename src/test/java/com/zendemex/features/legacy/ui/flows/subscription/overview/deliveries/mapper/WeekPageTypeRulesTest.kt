/*
 * Unit tests of PostCutoffDeliveryPageTypeMapper. Each builds a DeliveryDate from
 * DeliveryDate.EMPTY with a delivery day relative to today, then asserts the page type that apply
 * returns. Its second argument decides whether delayed deliveries keep the before-delivery page.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryPageType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate

/**
 * The page a week past its cut-off shows in the deliveries pager: before its delivery day the post cut-off page, once
 * delivered the cook-it page, a skipped week the no-delivery page, a delivered week still open to meal choice its
 * editable menu.
 */
@RunWith(RobolectricTestRunner::class)
class WeekPageTypeRulesTest {

    /**
     * The zone is fixed to UTC, the same zone as the Z suffix on the built dates.
     */
    private val mapper = PostCutoffDeliveryPageTypeMapper(DateTimeUtils({ "UTC" }, { "en" }, { "US" }))

    /**
     * Copies every field of EMPTY by position, except the date, status, subStatus, meal choice
     * flag and one literal false, so the argument order must follow the constructor's.
     */
    private fun week(
        daysFromToday: Long,
        status: DeliveryDate.Status,
        subStatus: DeliveryDate.SubStatus = DeliveryDate.SubStatus.UNKNOWN,
        isMealChoiceEnabled: Boolean = false,
    ) = with(DeliveryDate.EMPTY) {
        // The date is today plus daysFromToday at 12:00 UTC: 3 is three days ahead, -1 is
        // yesterday.
        DeliveryDate(
            id, "${LocalDate.now().plusDays(daysFromToday)}T12:00:00Z", calculatedDeliveryDate, productHandle, productFamilyHandle,
            deliveryOptionHandle, holidayDelivery, hasHolidayShift, status, state, subStatus, cutoffDate, boxSpecs,
            deliveryOption, subscriptionId, trackDelivery, orderId, deliveryBlocked, isPausable, isMealChoiceEnabled,
            false, isOneOffChangable, isNextDayDelivery,
        )
    }

    @Test
    fun `a week past its cut-off shows the page of where its box is`() {
        assertEquals(DeliveryPageType.POST_CUTOFF_BEFORE_DELIVERY, mapper.apply(week(3, DeliveryDate.Status.RUNNING), false))
        assertEquals(DeliveryPageType.COOK_IT, mapper.apply(week(-1, DeliveryDate.Status.DELIVERED, DeliveryDate.SubStatus.COOK_IT), false))
        // A running box whose day is today already gets the cook-it page.
        assertEquals(DeliveryPageType.COOK_IT, mapper.apply(week(0, DeliveryDate.Status.RUNNING), false))
        assertEquals(DeliveryPageType.NO_DELIVERY, mapper.apply(week(3, DeliveryDate.Status.PAUSED), false))
        // Meal choice being open outranks a delivered week's cook-it page.
        assertEquals(DeliveryPageType.EDITABLE, mapper.apply(week(-1, DeliveryDate.Status.DELIVERED, isMealChoiceEnabled = true), false))
    }

    @Test
    fun `a delayed box keeps the before-delivery page only while early and delayed deliveries are shown`() {
        val delayed = week(-1, DeliveryDate.Status.RUNNING, DeliveryDate.SubStatus.DELAYED)

        // Only while the flag is true does a delayed box from yesterday stay on the
        // before-delivery page; with false it falls through to cook-it.
        assertEquals(DeliveryPageType.POST_CUTOFF_BEFORE_DELIVERY, mapper.apply(delayed, true))
        assertEquals(DeliveryPageType.COOK_IT, mapper.apply(delayed, false))
    }
}
