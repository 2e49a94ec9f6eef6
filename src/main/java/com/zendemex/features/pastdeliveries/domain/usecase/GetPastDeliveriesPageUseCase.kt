package com.zendemex.features.pastdeliveries.domain.usecase

import com.zendemex.food.pastdeliveries.api.domain.model.PastDeliveries
import com.zendemex.usecase.ObservableUseCase

/**
 * A page of the current subscription's past deliveries by its cursor (the week it starts from;
 * null = the first page), delivered weeks only.
 */
interface GetPastDeliveriesPageUseCase : ObservableUseCase<GetPastDeliveriesPageUseCase.Params, PastDeliveries> {
    data class Params(val cursor: String?)
}
