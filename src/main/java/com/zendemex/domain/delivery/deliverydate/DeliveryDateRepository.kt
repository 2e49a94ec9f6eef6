package com.zendemex.domain.delivery.deliverydate

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The deliveries of a subscription, one per week.
 */
interface DeliveryDateRepository {

    /** The delivery of [subscriptionId] in week [weekId] (e.g. "2024-W10"). */
    fun getDeliveryDate(subscriptionId: String, weekId: String): Observable<DeliveryDate>

    /** Moves the delivery of week [date] to another box ([product]), e.g. after more meals were chosen. */
    fun updateDeliveryDateProduct(subscriptionId: String, date: String, product: UpdateProductType): Completable

    /** The box (product type [handle]) a delivery moves to. */
    data class UpdateProductType(val handle: String)
}
