package com.zendemex.core.deliverystatusinfo.domain

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import io.reactivex.rxjava3.core.Observable

/**
 * Works out the state of deliveries of one kind (skipped, running, delivered...).
 */
internal interface DeliveryStatusStrategy {
    fun get(deliveryDate: DeliveryDate): Observable<DeliveryStatus>
}
