package com.zendemex.deliveries.api.filter

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo

/**
 * A predicate over a week's delivery status info: true keeps the week.
 */
fun interface FilterInterface {
    operator fun invoke(deliveryStatusInfo: DeliveryStatusInfo): Boolean
}
