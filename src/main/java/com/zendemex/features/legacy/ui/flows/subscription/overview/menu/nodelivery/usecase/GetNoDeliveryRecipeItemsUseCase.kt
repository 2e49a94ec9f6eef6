/*
 * Turns a menu's courses and extras into recipe items only when the section is expanded. A
 * collapsed section gets an empty list at once, so the conversion use case is never called for it.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.usecase

import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.recipeitem.ConvertToRecipeItemUseCase
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetNoDeliveryRecipeItemsUseCase @Inject constructor(
    private val convertToRecipeItemUseCase: ConvertToRecipeItemUseCase
) : UseCase<GetNoDeliveryRecipeItemsUseCase.Params, List<RecipeItem>> {

    override fun get(params: Params): Single<List<RecipeItem>> =
        when {
            params.isExpanded -> convertToRecipeItemUseCase.get(ConvertToRecipeItemUseCase.Params(params.courses, params.extras))
            else -> Single.just(emptyList())
        }

    /**
     * isExpanded alone picks the branch in get, and courses and extras are passed on unchanged to
     * the conversion params.
     */
    data class Params(
        val courses: List<Course>,
        val extras: Extras,
        val isExpanded: Boolean
    )
}
