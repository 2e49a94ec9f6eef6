/*
 * Turns a flow of status-info lists into a flow of single status infos. Each collection collects
 * the source through a FirstDeliveryCollector wrapping the downstream collector.
 */
package com.zendemex.deliveries.provider.domain

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FirstDeliveryStatusFlow(
    private val source: Flow<List<DeliveryStatusInfo>>,
) : Flow<DeliveryStatusInfo> {
    override suspend fun collect(collector: FlowCollector<DeliveryStatusInfo>) {
        source.collect(FirstDeliveryCollector(collector))
    }
}
