/*
 * Wraps a flow of delivery date lists as a cold flow of filtered status-info lists. Every
 * collection starts a fresh collection of the source, which hands each list to a
 * DeliveryListFilteringCollector built from the downstream collector, provider and filters.
 */
package com.zendemex.deliveries.provider.domain

import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredDeliveryListFlow(
    private val source: Flow<List<DeliveryDate>>,
    private val provider: DefaultDeliveryListProvider,
    private val filters: List<FilterInterface>,
) : Flow<List<DeliveryStatusInfo>> {
    override suspend fun collect(collector: FlowCollector<List<DeliveryStatusInfo>>) {
        source.collect(DeliveryListFilteringCollector(collector, provider, filters))
    }
}
