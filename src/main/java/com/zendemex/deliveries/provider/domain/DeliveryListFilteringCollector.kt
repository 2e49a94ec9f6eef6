package com.zendemex.deliveries.provider.domain

import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Resolves each list of delivery dates to their status infos and hands on the ones every filter keeps.
 */
internal class DeliveryListFilteringCollector(
    private val downstream: FlowCollector<List<DeliveryStatusInfo>>,
    private val provider: DefaultDeliveryListProvider,
    private val filters: List<FilterInterface>,
) : FlowCollector<List<DeliveryDate>> {

    override suspend fun emit(value: List<DeliveryDate>) {
        val statusInfos = provider.awaitDeliveryStatusInfos(value)
        downstream.emit(provider.weekFilterMapper.apply(statusInfos, filters))
    }
}
