/*
 * Calls the delivery options endpoint on every subscription and maps each returned day to a
 * holiday or regular date with its slots. Nothing is cached. The single answer becomes an
 * observable that emits once and then completes.
 */
package com.zendemex.data.deliveryoptions

import com.zendemex.domain.delivery.options.DeliveryDatesOptionsRepository
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionInfo
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo
import com.zendemex.domain.delivery.options.model.UtilizationFactor
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Delivery days and slots read from the backend each time they are asked for (they change as
 * slots fill up).
 */
internal class DefaultDeliveryDatesOptionsRepository @Inject constructor(
    private val deliveryOptionsApi: DeliveryOptionsApi,
) : DeliveryDatesOptionsRepository {

    override fun getDeliveryDatesOptions(productHandle: String, postcode: String, weeks: Int, type: String): Observable<List<DeliveryDateOptionsInfo>> =
        deliveryOptionsApi.getDeliveryOptions(productHandle, postcode, weeks, type)
            .map { raw -> raw.days.map { it.toDomain() } }
            .toObservable()

    /**
     * Keeps one entry per slot in the backend's order, so positions match the response even for
     * unavailable slots.
     */
    private fun DeliveryOptionsRaw.Day.toDomain() = DeliveryDateOptionsInfo(
        deliveryDate = if (isHoliday) DeliveryDateOptionInfo.Holiday(week, date) else DeliveryDateOptionInfo.Regular(week, date),
        deliveryOptions = options.map { option ->
            if (option.available) {
                // A utilization name that matches no enum value falls back to LOW, which is also
                // the raw default.
                DeliveryOptionInfo.Valid(
                    handle = option.handle,
                    deliveryDay = option.deliveryDay,
                    deliveryFrom = option.deliveryFrom,
                    deliveryTo = option.deliveryTo,
                    priceInCents = option.priceInCents,
                    utilizationFactor = UtilizationFactor.values().firstOrNull { it.name == option.utilization } ?: UtilizationFactor.LOW,
                    cutoffDate = option.cutoffDate,
                )
            } else {
                // An unavailable slot keeps no details: its handle, times, price and cutoff are
                // dropped.
                DeliveryOptionInfo.Invalid
            }
        },
    )
}
