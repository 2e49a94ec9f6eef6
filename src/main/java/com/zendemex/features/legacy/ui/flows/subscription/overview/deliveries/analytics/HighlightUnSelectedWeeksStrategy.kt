/*
 * Builds and sends the future-weeks analytics event. For each delivery date it zips three use-case
 * results into a TrackingWeekData and collects them in input order. It then pairs that list with
 * the current customer's id and passes a FutureWeeksEventData to the tracking helper.
 * dateTimeUtils is internal so TrackingWeekZipper can read it through the strategy.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.editdelivery.domain.usecase.GetAnalyticsWeekStatusUseCase
import com.zendemex.core.highlightunselectedweeks.domain.usecase.GetDeliveryUltimateCutOffStatusUseCase
import com.zendemex.core.highlightunselectedweeks.domain.usecase.GetEventTrackingCutOffStatusUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesTrackingHelper
import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class HighlightUnSelectedWeeksStrategy @Inject constructor(
    private val myDeliveriesTrackingHelper: MyDeliveriesTrackingHelper,
    private val customerRepository: CustomerRepository,
    private val getEventTrackingCutOffStatusUseCase: GetEventTrackingCutOffStatusUseCase,
    private val getAnalyticsWeekStatusUseCase: GetAnalyticsWeekStatusUseCase,
    private val getDeliveryUltimateCutOffStatusUseCase: GetDeliveryUltimateCutOffStatusUseCase,
    internal val dateTimeUtils: DateTimeUtils
) {

    /**
     * Only the first customer emission is used, and an empty customer stream fails the
     * Completable. deliveryDates must be non-empty because FutureWeeksEventData reads its session
     * from the first week. The send runs inside fromCallable, so it happens only on subscription
     * and any exception becomes the Completable's error.
     */
    fun track(event: MyDeliveriesTrackingEvent.FutureWeeks): Completable = Single.zip(
        customerRepository.getCustomer().firstOrError(),
        getEventsByDates(event.subscriptionId, event.deliveryDates, event.session),
        BiFunction { customer, trackingWeeks -> Pair(customer.id, trackingWeeks) }
    ).flatMapCompletable { data ->
        Completable.fromCallable { myDeliveriesTrackingHelper.sendFutureWeeksEvent(FutureWeeksEventData(event.subscriptionId, data.first, data.second)) }
    }

    private fun getEventsByDates(
        subscriptionId: String,
        deliveryDates: List<DeliveryDate>,
        session: MyDeliveriesTrackingEvent.FutureWeeks.Session
    ): Single<List<FutureWeeksEventData.TrackingWeekData>> = Observable.just(deliveryDates)
        .flatMapIterable { it }
        .concatMap { deliveryDate ->
            // Combines week status, cut-off status and ultimate cut-off date into the week's tracking data
            Single.zip(
                getAnalyticsWeekStatusUseCase.get(GetAnalyticsWeekStatusUseCase.Params(subscriptionId, deliveryDate.id)),
                getEventTrackingCutOffStatusUseCase.get(deliveryDate),
                getUltimateCutOffDate(WeekId(deliveryDate.id, subscriptionId)),
                TrackingWeekZipper(deliveryDate, this, session)
            ).toObservable()
        }
        .toList()

    /**
     * Maps an Unavailable status to "n/a", so a week with no ultimate cut-off still yields a week
     * entry.
     */
    private fun getUltimateCutOffDate(weekId: WeekId): Single<String> = getDeliveryUltimateCutOffStatusUseCase.get(weekId).map(UltimateCutOffDateMapper)
}
