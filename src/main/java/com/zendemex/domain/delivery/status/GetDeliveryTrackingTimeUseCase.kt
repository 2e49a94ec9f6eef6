package com.zendemex.domain.delivery.status

import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * When a box on its way is expected: the carrier's arrival when it sent one (a tracking date with a
 * time of day, handed on whole, as its readers format date and time from it), else the chosen
 * delivery slot's time window, else nothing more than the date.
 */
class GetDeliveryTrackingTimeUseCase @Inject constructor() : UseCase<DeliveryDate, DeliveryTrackingTime> {

    override fun get(params: DeliveryDate): Single<DeliveryTrackingTime> = Single.fromCallable {
        val option = params.deliveryOption
        val eta = ETA.find(params.trackDelivery.date)?.groupValues?.get(1)
        when {
            eta != null -> DeliveryTrackingTime.WithEta(params.trackDelivery.date)
            option.deliveryFrom.isNotBlank() && option.deliveryTo.isNotBlank() ->
                DeliveryTrackingTime.WithTimeWindow(option.deliveryFrom, option.deliveryTo, option.handle)
            else -> DeliveryTrackingTime.Default
        }
    }

    private companion object {
        /** The time of day of an ISO date-time ("2024-03-06T14:30:00+0100" -> "14:30"). */
        val ETA = Regex("T(\\d{2}:\\d{2})")
    }
}
