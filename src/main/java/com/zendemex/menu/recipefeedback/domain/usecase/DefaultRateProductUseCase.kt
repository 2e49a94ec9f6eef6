/*
 * Handles a user's rating of a recipe. A zero rating is rejected, and the stored rating is read
 * once; nothing happens when the rating and comment are unchanged. Otherwise the rating is sent to
 * the repository, and then menus and past deliveries are refreshed in that order. The steps are
 * Completables joined with andThen, so a failure stops every later step and errors the result.
 */
package com.zendemex.menu.recipefeedback.domain.usecase

import com.zendemex.domain.menu.usecase.UpdateMenusWithRecipeUseCase
import com.zendemex.food.pastdeliveries.api.domain.usecase.UpdatePastDeliveriesRateAndReviewUseCase
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRating
import com.zendemex.menu.recipefeedback.api.domain.repository.CulinaryFeedbackRepository
import com.zendemex.menu.recipefeedback.api.domain.usecase.RateProductUseCase
import com.zendemex.menu.recipefeedback.api.domain.usecase.RateProductUseCase.Params
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class DefaultRateProductUseCase(
    private val culinaryFeedbackRepository: CulinaryFeedbackRepository,
    private val updatePastDeliveriesRateAndReviewUseCase: UpdatePastDeliveriesRateAndReviewUseCase,
    private val updateMenusWithRecipeUseCase: UpdateMenusWithRecipeUseCase
) : RateProductUseCase {
    /**
     * Only zero is rejected here, and any other value, negative ones included, passes on. For
     * example, rating 0 returns an error without touching the repository.
     */
    override fun execute(params: Params): Completable =
        if (params.rating == 0) {
            Completable.error(IllegalArgumentException("Rating is not valid"))
        } else {
            getCurrentRating(params.recipeId).flatMapCompletable { recipeRating ->
                if (recipeRating.hasSameFeedback(params.rating, params.comment)) {
                    Completable.complete()
                } else {
                    rateRecipe(params)
                }
            }
        }

    private fun RecipeRating.hasSameFeedback(newRating: Int, newComment: String?) =
        this.rating == newRating && this.comment == newComment

    private fun rateRecipe(params: Params): Completable =
        culinaryFeedbackRepository
            .rateRecipe(
                params.recipeId,
                params.rating,
                params.comment,
                params.originName,
                params.weekId,
                params.menuId
            )
            .andThen(Completable.defer { updateMenusWithRecipeUseCase.execute(UpdateMenusWithRecipeUseCase.Params(params.recipeId)) })
            .andThen(Completable.defer {
                updatePastDeliveriesRateAndReviewUseCase.execute(
                    UpdatePastDeliveriesRateAndReviewUseCase.Params(
                        params.weekId,
                        params.recipeId,
                        params.rating,
                        params.comment
                    )
                )
            })

    /**
     * firstOrError takes the first emitted rating and errors with NoSuchElementException if the
     * stream completes empty, which fails execute.
     */
    private fun getCurrentRating(recipeId: String): Single<RecipeRating> = culinaryFeedbackRepository
        .getRecipeRatingById(recipeId)
        .firstOrError()
}
