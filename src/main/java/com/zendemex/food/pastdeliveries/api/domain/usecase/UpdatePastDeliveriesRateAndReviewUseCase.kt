package com.zendemex.food.pastdeliveries.api.domain.usecase

import com.zendemex.usecase.CompletableUseCase

/**
 * Puts a new rating and comment of a recipe into the past deliveries already loaded, so they show
 * it without loading again.
 */
interface UpdatePastDeliveriesRateAndReviewUseCase : CompletableUseCase<UpdatePastDeliveriesRateAndReviewUseCase.Params> {

    data class Params(
        val weekId: String,
        val recipeId: String,
        val rating: Int,
        val comment: String?,
    )
}
