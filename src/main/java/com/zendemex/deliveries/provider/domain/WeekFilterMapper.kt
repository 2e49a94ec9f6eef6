/*
 * Runs the filters over the status infos one after another. The result keeps only the items that
 * every filter accepts, in their original order, and an empty filter list returns the input
 * unchanged.
 */
package com.zendemex.deliveries.provider.domain

import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo

public class WeekFilterMapper {
    public fun apply(
        originalList: List<DeliveryStatusInfo>,
        filters: List<FilterInterface>,
    ): List<DeliveryStatusInfo> {
        var filteredList = originalList
        for (filter in filters) {
            filteredList = filteredList.filter { filter(it) }
        }
        return filteredList
    }
}
