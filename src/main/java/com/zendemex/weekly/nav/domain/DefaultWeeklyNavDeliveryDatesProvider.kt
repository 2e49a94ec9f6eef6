/*
 * Loads a subscription's delivery dates for a window that starts on the start date of the current
 * week, then keeps only the dates that belong to that subscription. If weekWithLatestMenu is set,
 * the window ends on the start date of the week after it, and the delivery for that end week is
 * dropped. If it is blank, the window ends on the start date of the week four weeks ahead. The
 * range is worked out once per observe call, and the filter runs on every list the repository
 * emits.
 */
package com.zendemex.weekly.nav.domain

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar.YearWeek
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DatesRange
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.weekly.nav.api.WeeklyNavDeliveryDatesProvider
import io.reactivex.rxjava3.core.Observable
import org.threeten.bp.LocalDate
import javax.inject.Inject

class DefaultWeeklyNavDeliveryDatesProvider @Inject constructor(
    private val deliveryDateRepository: DeliveryDateRepository,
    private val dateTimeUtils: DateTimeUtils,
) : WeeklyNavDeliveryDatesProvider {

    override fun observe(subscription: Subscription): Observable<List<DeliveryDate>> {
        // Both bounds are date strings fixed when observe is called, so a long-lived stream keeps
        // that window even after the week changes.
        val (startRange, endRange) = calculateFinalRange(subscription)
        return deliveryDateRepository
            .getDeliveriesInRange(
                subscriptionId = subscription.id,
                range = DatesRange(start = startRange, end = endRange)
            ).map { deliveryDates ->
                deliveryDates.filter { deliveryDate ->
                    when (hasValidRange(subscription)) {
                        // With weekWithLatestMenu W, the range ends on the start date of W plus
                        // one week, and this drops the delivery whose id equals that week, so week
                        // W+1 is left out.
                        true -> filterBasedOnRangeAndSubscription(deliveryDate, endRange, subscription)
                        false -> filterBasedOnSubscription(deliveryDate, subscription)
                    }
                }
            }
    }

    private fun calculateFinalRange(subscription: Subscription): Pair<String, String> = when {
        hasValidRange(subscription) -> getStartDateOfCurrentHFWeek() to getRangeEnd(subscription.weekWithLatestMenu)
        else -> {
            // Fallback window when no latest-menu week is known.
            val endRange = getStartDateForWeek(yearWeek = YearWeek.now().plusWeeks(4))
            getStartDateOfCurrentHFWeek() to endRange
        }
    }

    /**
     * Blank means no latest-menu week, which selects both the four-week window and the
     * subscription-only filter.
     */
    private fun hasValidRange(subscription: Subscription): Boolean =
        subscription.weekWithLatestMenu.isNotBlank()

    private fun filterBasedOnRangeAndSubscription(
        deliveryDate: DeliveryDate,
        finalRangeEnd: String,
        subscription: Subscription,
    ) = deliveryDate.id != toHFWeek(finalRangeEnd).toString() &&
        deliveryDate.subscriptionId == subscription.id

    private fun filterBasedOnSubscription(
        deliveryDate: DeliveryDate,
        subscription: Subscription
    ) = deliveryDate.subscriptionId == subscription.id

    private fun getStartDateOfCurrentHFWeek(): String =
        getStartDateForWeek(yearWeek = YearWeek.now())

    /**
     * plusWeeks(1) makes the range reach the start of the week after the latest menu week.
     */
    private fun getRangeEnd(weekWithLatestMenu: String): String =
        getStartDateForWeek(yearWeek = YearWeek.of(weekWithLatestMenu).plusWeeks(1))

    /**
     * Takes the week's start in the configured time zone and keeps only its local date, in ISO
     * yyyy-MM-dd form, which toHFWeek parses back later.
     */
    private fun getStartDateForWeek(yearWeek: YearWeek): String =
        YearWeek.getStartDateForWeek(yearWeek, dateTimeUtils.timeZone).toLocalDate().toString()

    /**
     * Reverses getStartDateForWeek by mapping an ISO date back to the YearWeek that contains it.
     */
    private fun toHFWeek(hfWeek: String) = YearWeek.of(LocalDate.parse(hfWeek))

    private companion object
}
