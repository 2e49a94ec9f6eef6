/*
 * Takes a subscription id and reads only the subscription's first emission, so later updates are
 * ignored. It then looks up the delivery of the week that contains the next modifiable delivery
 * date.
 */
package com.zendemex.domain.delivery.deliverydate.usecase

import com.zendemex.calendar.HFCalendar
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import org.threeten.bp.LocalDate

/**
 * The subscription's first delivery whose meals can still be changed (its next modifiable delivery
 * date's week).
 */
class GetFirstEditableDeliveryDateUseCase(
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val deliveryDateRepository: DeliveryDateRepository
) : ObservableUseCase<String, DeliveryDate> {

    override fun observe(params: String): Observable<DeliveryDate> =
        singleSubscriptionRepository.getSubscription(params).take(1).switchMap { subscription ->
            val week = HFCalendar.YearWeek.of(LocalDate.parse(subscription.nextModifiableDeliveryDate.take(10)))
            // take(10) keeps only the yyyy-MM-dd part of the date. If the value is shaped
            // differently, LocalDate.parse throws and the stream ends with that error.
            deliveryDateRepository.getDeliveryDate(subscription.id, week.toString())
        }
}
