package com.zendemex.deliveries.provider.domain

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands on the first status info of each list; an empty list hands on nothing.
 */
internal class FirstDeliveryCollector(
    private val downstream: FlowCollector<DeliveryStatusInfo>,
) : FlowCollector<List<DeliveryStatusInfo>> {

    override suspend fun emit(value: List<DeliveryStatusInfo>) {
        value.firstOrNull()?.let { downstream.emit(it) }
    }
}
