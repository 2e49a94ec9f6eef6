package com.zendemex.menu.recipefeedback.domain.usecase

import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.domain.menu.repository.MenuRepository
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRating
import com.zendemex.menu.recipefeedback.api.domain.usecase.GetProductRatingUseCase
import io.reactivex.rxjava3.core.Observable

/**
 * A recipe's rating as the menus read so far carry it (each recipe holds the customer's feedback);
 * a recipe on none of them is not rated (0).
 */
class DefaultGetProductRatingUseCase(
    private val menuRepository: MenuRepository,
) : GetProductRatingUseCase {

    override fun observe(params: String): Observable<RecipeRating> =
        menuRepository.getAllMenus().map { menus ->
            val recipe: RecipeMenu? = menus.asSequence()
                .flatMap { menu -> menu.meals.courses.map { it.recipe } + menu.extras.addons.map { it.recipe } }
                .firstOrNull { it.id == params }
            RecipeRating(params, recipe?.feedback?.rating ?: 0, recipe?.feedback?.comment?.takeIf { it.isNotEmpty() })
        }
}
