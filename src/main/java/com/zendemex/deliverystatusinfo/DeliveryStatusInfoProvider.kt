package com.zendemex.deliverystatusinfo

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import io.reactivex.rxjava3.core.Observable

/**
 * The delivery and state of a week ([weekId], e.g. "2024-W10") of [subscriptionId], or of the current
 * subscription when none is given, again whenever it changes.
 */
interface DeliveryStatusInfoProvider {
    fun getDeliveryStatusInfo(weekId: String, subscriptionId: String? = null): Observable<DeliveryStatusInfo>
}
