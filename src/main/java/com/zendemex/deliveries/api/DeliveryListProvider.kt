package com.zendemex.deliveries.api

import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import kotlinx.coroutines.flow.Flow

/**
 * The current subscription's weeks (in date order) as their delivery status infos, keeping only the weeks that
 * every one of [filters] keeps; again whenever the subscription's deliveries change.
 */
interface DeliveryListProvider {
    operator fun invoke(filters: List<FilterInterface> = emptyList()): Flow<List<DeliveryStatusInfo>>
}
