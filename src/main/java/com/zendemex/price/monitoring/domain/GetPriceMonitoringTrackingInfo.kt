/*
 * Declares the use case contract that turns a week id into that week's price tracking info.
 */
package com.zendemex.price.monitoring.domain

import com.zendemex.food.menu.api.WeekId
import com.zendemex.price.monitoring.model.PriceMonitoringTrackingInfo
import com.zendemex.usecase.UseCase

interface GetPriceMonitoringTrackingInfo :
    UseCase<GetPriceMonitoringTrackingInfo.Params, PriceMonitoringTrackingInfo> {

    data class Params(
        val weekId: WeekId
    )
}
