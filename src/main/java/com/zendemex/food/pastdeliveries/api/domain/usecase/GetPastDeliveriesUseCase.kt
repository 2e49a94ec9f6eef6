package com.zendemex.food.pastdeliveries.api.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.pastdeliveries.api.domain.model.PastDeliveries
import com.zendemex.usecase.ObservableUseCase

/** The page of past deliveries starting at the week of [WeekId], of its subscription. */
interface GetPastDeliveriesUseCase : ObservableUseCase<WeekId, PastDeliveries>
