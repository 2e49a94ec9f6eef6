package com.zendemex.menu.recipefeedback.api.domain.usecase

import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRating
import io.reactivex.rxjava3.core.Observable

/** The customer's rating of a recipe ([params] = recipe id), and its changes. */
interface GetProductRatingUseCase {
    fun observe(params: String): Observable<RecipeRating>
}
