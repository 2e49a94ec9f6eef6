/*
 * Answers whether one addon paired with one course is sold out. It takes the first meals emission
 * for the week without forcing a refresh, finds the course by recipe id, then finds the addon by
 * index.
 */
package com.zendemex.food.recipepairing.domain.usecase

import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.food.recipepairing.api.domain.usecase.IsRecipePairingSoldOutUseCase
import io.reactivex.rxjava3.core.Single

internal class DefaultIsRecipePairingSoldOutUseCase(
    private val menuMealsProvider: MenuMealsProvider
) : IsRecipePairingSoldOutUseCase {

    override fun get(params: IsRecipePairingSoldOutUseCase.Params): Single<Boolean> {
        return menuMealsProvider.observeMeals(
            weekId = params.weekId,
            forceRefresh = false
        )
            .firstOrError()
            .map { meals ->
                meals.courses.firstOrNull {
                    // A missing course, pairing or addon gives false. A stream that completes
                    // without emitting fails through firstOrError.
                    it.recipe.id == params.courseRecipeId
                }?.addonsPairing
                    ?.addons
                    ?.firstOrNull {
                        it.addon.index == params.modularAddonIndex
                    }
                    ?.addon
                    ?.isSoldOut ?: false
            }
    }
}
