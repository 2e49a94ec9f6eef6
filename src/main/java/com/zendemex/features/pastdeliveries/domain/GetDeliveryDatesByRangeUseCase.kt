/*
 * Contract for looking up delivery dates across a range of weeks. Callers pass start and end week
 * ids and receive dates keyed by id.
 */
package com.zendemex.features.pastdeliveries.domain

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.ObservableUseCase

interface GetDeliveryDatesByRangeUseCase : ObservableUseCase<GetDeliveryDatesByRangeUseCase.Params, GetDeliveryDatesByRangeUseCase.Result> {
    /**
     * In the default implementation both ids must be strings that YearWeek.of can parse.
     */
    data class Params(
        val startWeekId: String,
        val endWeekId: String
    )

    data class Result(
        val dates: Map<String, DeliveryDate>
    )
}
