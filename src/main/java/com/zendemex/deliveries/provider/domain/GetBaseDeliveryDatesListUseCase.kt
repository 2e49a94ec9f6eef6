/*
 * Builds the stream of delivery dates for a subscription. It picks a date range starting at the
 * current week, queries the repository for it, and then filters each emitted list by subscription
 * id. When a latest-menu week is known, it also filters out the range's final week. All weeks
 * become ISO local date strings in the time zone from dateTimeUtils.
 */
package com.zendemex.deliveries.provider.domain

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar.YearWeek
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DatesRange
import com.zendemex.subscription.api.model.Subscription

import io.reactivex.rxjava3.core.Observable

import org.threeten.bp.LocalDate

/**
 * Use case that encapsulates delivery dates
 * retrieval.
 */
public class GetBaseDeliveryDatesListUseCase(
    private val deliveryDateRepository: DeliveryDateRepository,
    private val dateTimeUtils: DateTimeUtils,
) {

    /**
     * Returns a stream of the [DeliveryDate]s of the given [Subscription], starting with the current week.
     *
     * If [Subscription.weekWithLatestMenu] is set, the range ends with the week after it and delivery dates
     * of that last week are left out. Otherwise the range ends 4 weeks from now.
     *
     * @param subscription active [Subscription] object
     */
    public fun observe(subscription: Subscription): Observable<List<DeliveryDate>> {
        val (rangeStart, finalRangeEnd) = calculateFinalRange(subscription)

        // The subscription id is checked again on every result. The choice of filter branch
        // depends only on the subscription, so it is the same for every item in the list.
        return deliveryDateRepository
            .getDeliveriesInRange(subscription.id, DatesRange(rangeStart, finalRangeEnd))
            .map { deliveryDates ->
                deliveryDates.filter { deliveryDate ->
                    if (hasValidRange(subscription)) {
                        // The end date is converted back to its week, and its string form is
                        // compared with the delivery date id. If the latest menu is week W, the
                        // query ends at the start of W+1, and any date whose id equals W+1 is
                        // dropped.
                        filterBasedOnRangeAndSubscription(deliveryDate, finalRangeEnd, subscription)
                    } else {
                        filterBasedOnSubscription(deliveryDate, subscription)
                    }
                }
            }
    }

    private fun calculateFinalRange(subscription: Subscription): Pair<String, String> =
        if (hasValidRange(subscription)) {
            // The range ends one week after weekWithLatestMenu, so that week's deliveries fall
            // inside the query.
            getStartDateOfCurrentHFWeek() to getRangeEnd(subscription.weekWithLatestMenu)
        } else {
            // If the subscription has no latest-menu week, the range is fixed at four weeks ahead
            // of the current week, with no extra week removed.
            getStartDateOfCurrentHFWeek() to
                YearWeek.now().plusWeeks(4).getStartDateForWeek()
        }

    private fun hasValidRange(subscription: Subscription) = subscription.weekWithLatestMenu.isNotBlank()

    private fun filterBasedOnRangeAndSubscription(
        deliveryDate: DeliveryDate,
        finalRangeEnd: String,
        subscription: Subscription,
    ) = deliveryDate.id != finalRangeEnd.toHFWeek().toString() &&
        deliveryDate.subscriptionId == subscription.id

    private fun filterBasedOnSubscription(
        deliveryDate: DeliveryDate,
        subscription: Subscription,
    ) = deliveryDate.subscriptionId == subscription.id

    private fun getStartDateOfCurrentHFWeek() = YearWeek.now().getStartDateForWeek()

    private fun getRangeEnd(weekWithLatestMenu: String): String = (YearWeek.of(weekWithLatestMenu)).plusWeeks(1).getStartDateForWeek()

    /**
     * Gives the start date of the week in the configured time zone as an ISO string, the form that
     * DatesRange and toHFWeek use.
     */
    private fun YearWeek.getStartDateForWeek(): String =
        YearWeek.getStartDateForWeek(this, dateTimeUtils.timeZone)
            .toLocalDate()
            .toString()

    /**
     * Parses the ISO string made by getStartDateForWeek and maps the date back to the week that
     * contains it.
     */
    private fun String.toHFWeek(): YearWeek = YearWeek.of(LocalDate.parse(this))
}
