package com.zendemex.domain.delivery.deliverydate

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DatesRange
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The deliveries of a subscription, one per week.
 */
interface DeliveryDateRepository {

    /** The delivery of [subscriptionId] in week [weekId] (e.g. "2024-W10"). */
    fun getDeliveryDate(subscriptionId: String, weekId: String): Observable<DeliveryDate>

    /** Moves the delivery of week [date] to another box ([product]), e.g. after more meals were chosen. */
    fun updateDeliveryDateProduct(subscriptionId: String, date: String, product: UpdateProductType): Completable

    /**
     * The deliveries of [subscriptionId] dated within [range], in date order, again whenever one
     * of them changes. [forceFetch] asks the backend again even when the range was read before.
     */
    fun getDeliveriesInRange(subscriptionId: String, range: DatesRange, forceFetch: Boolean = true): Observable<List<DeliveryDate>>

    /** Skips, unskips or donates the delivery of week [weekId]; emits the delivery as it is now. */
    fun updateStatusForDeliveryDate(
        subscriptionId: String,
        weekId: String,
        status: DeliveryDate.Status,
        previousDeliveryDate: String = "",
        previousCutoffDate: String = "",
    ): Single<DeliveryDate>

    /** Moves the delivery of week [weekId] to another slot ([deliveryOptionHandle]); emits it as it is now. */
    fun updateDeliveryOption(subscriptionId: String, weekId: String, deliveryOptionHandle: String): Single<DeliveryDate>

    /** Drops what is known of week [weekId]; its readers get it from the backend again. */
    fun clearDeliveryDate(subscriptionId: String, weekId: String)

    /** Reads every delivery known of [subscriptionId] from the backend again. */
    fun fetchAllDeliveryDates(subscriptionId: String)

    /** The box (product type [handle]) a delivery moves to. */
    data class UpdateProductType(val handle: String)
}
