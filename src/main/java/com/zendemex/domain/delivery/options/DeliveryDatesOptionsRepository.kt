package com.zendemex.domain.delivery.options

import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import io.reactivex.rxjava3.core.Observable

/**
 * The days and slots a box ([productHandle]) can be delivered on to [postcode] over the next
 * [weeks] weeks, for a kind of change ([type], e.g. "ACTIVE_ONEOFF").
 */
interface DeliveryDatesOptionsRepository {
    fun getDeliveryDatesOptions(productHandle: String, postcode: String, weeks: Int, type: String): Observable<List<DeliveryDateOptionsInfo>>
}
