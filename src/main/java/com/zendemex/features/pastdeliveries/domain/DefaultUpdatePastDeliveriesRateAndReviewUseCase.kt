/*
 * Forwards a rating and comment for one recipe of a past week to the past deliveries repository.
 */
package com.zendemex.features.pastdeliveries.domain

import com.zendemex.food.pastdeliveries.api.domain.repository.PastDeliveriesRepository
import com.zendemex.food.pastdeliveries.api.domain.usecase.UpdatePastDeliveriesRateAndReviewUseCase
import io.reactivex.rxjava3.core.Completable

class DefaultUpdatePastDeliveriesRateAndReviewUseCase(
    private val pastDeliveriesRepository: PastDeliveriesRepository,
) : UpdatePastDeliveriesRateAndReviewUseCase {

    override fun execute(params: UpdatePastDeliveriesRateAndReviewUseCase.Params): Completable =
        pastDeliveriesRepository.updateRateAndReview(params.weekId, params.recipeId, params.rating, params.comment)
}
