package com.zendemex.deliveries.api

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import kotlinx.coroutines.flow.Flow

/**
 * The current subscription's first delivery whose meals can still be changed (the first week not past its
 * cut-off), again whenever the subscription's deliveries change.
 */
interface FirstDeliveryProvider {
    operator fun invoke(): Flow<DeliveryStatusInfo>
}
