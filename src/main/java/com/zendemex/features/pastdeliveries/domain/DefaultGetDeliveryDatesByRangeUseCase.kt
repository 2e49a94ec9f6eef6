/*
 * Fetches the current subscription's delivery dates over a padded week range and returns them
 * keyed by delivery date id. observe resolves the subscription id first, then queries the
 * repository and turns each emitted list into a map.
 */
package com.zendemex.features.pastdeliveries.domain

import com.zendemex.calendar.HFCalendar.YearWeek
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.model.DatesRange
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class DefaultGetDeliveryDatesByRangeUseCase @Inject constructor(
    private val deliveryDateRepository: DeliveryDateRepository,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider
) : GetDeliveryDatesByRangeUseCase {

    /**
     * flatMapObservable holds the repository query back until the subscription id has been
     * emitted, and an error from getId ends the stream.
     */
    override fun observe(params: GetDeliveryDatesByRangeUseCase.Params): Observable<GetDeliveryDatesByRangeUseCase.Result> =
        currentSubscriptionIdProvider.getId()
            .flatMapObservable { getDeliveriesInRange(it, buildDatesRange(params)) }

    // Widens the requested week range by one week on each side.
    private fun buildDatesRange(params: GetDeliveryDatesByRangeUseCase.Params): DatesRange {
        // The start week is moved back one week before taking its start date, so the range opens a
        // full week before startWeekId.
        val startWeek = params.startWeekId.toHfFCalendar().minusWeeks(1).getStartDate().toString()
        // The end bound is the start date of the week after endWeekId, which makes the whole of
        // endWeekId fall inside the range.
        val endWeek = params.endWeekId.toHfFCalendar().plusWeeks(1).getStartDate().toString()
        return DatesRange(startWeek, endWeek)
    }

    private fun YearWeek.getStartDate() = YearWeek.getStartDateForWeek(this)

    private fun String.toHfFCalendar() = YearWeek.of(this)

    /**
     * associateBy keeps the last date seen for a repeated id, so duplicates collapse into one map
     * entry.
     */
    private fun getDeliveriesInRange(subscriptionId: String, datesRange: DatesRange): Observable<GetDeliveryDatesByRangeUseCase.Result> =
        deliveryDateRepository.getDeliveriesInRange(subscriptionId, datesRange, false)
            .map { dates -> GetDeliveryDatesByRangeUseCase.Result(dates.associateBy { it.id }) }
}
