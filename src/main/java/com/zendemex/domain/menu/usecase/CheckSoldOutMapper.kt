/*
 * Maps a loaded menu to the sold-out status of one recipe id by taking the first course and the
 * first addon whose recipe id matches.
 */
package com.zendemex.domain.menu.usecase

import com.zendemex.domain.menu.model.Menu

import io.reactivex.rxjava3.functions.Function

internal class CheckSoldOutMapper(private val recipeId: String) :
    Function<Menu, CheckSoldOutUseCase.Result> {
    override fun apply(menu: Menu): CheckSoldOutUseCase.Result {
        val course = menu.meals.courses.find { it.recipe.id == recipeId }
        val addon = menu.extras.addons.find { it.recipe.id == recipeId }

        // Branch order decides ties: a sold-out course wins over an addon with the same recipe,
        // and a sold-out preselectable addon is matched before plain SoldOutAddon. An id found
        // nowhere, or not sold out, is Available.
        return when {
            course != null && course.isSoldOut -> CheckSoldOutUseCase.Result.SoldOutCourse
            addon != null && addon.isSoldOut && addon.isPreselectable -> {
                CheckSoldOutUseCase.Result.SoldOutAddonPreSelectable
            }
            addon != null && addon.isSoldOut -> {
                CheckSoldOutUseCase.Result.SoldOutAddon
            }
            else -> CheckSoldOutUseCase.Result.Available
        }
    }
}
