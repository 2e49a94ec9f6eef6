/*
 * Checks the removal of a course's paired add-on against the week's menu meals. The removal is
 * refused when that pairing's add-on is sold out, unless the user already confirmed it.
 */
package com.zendemex.food.mealselection.domain.rules

import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.rule.Rule
import io.reactivex.rxjava3.core.Single

/**
 * Unpairing a sold-out add-on from a course asks first, since it can not be paired again.
 */
class PairingSoldOutRule(
    private val mealsProvider: MenuMealsProvider
) : Rule {

    override fun check(params: RuleParams): Single<RuleState> {
        val index = params.modularAddonIndex
        // Without a pairing index there is nothing to look up, so the rule passes instead of
        // failing.
        if (params.isConfirmed || index == null) {
            return Single.just(RuleState.Success(params.currentSelectedMeals, params.recipeId))
        }
        return mealsProvider.observeMeals(params.weekId, false).firstOrError().map { meals ->
            val pairing = meals.courses.firstOrNull { it.recipe.id == params.recipeId }
                ?.addonsPairing?.addons?.firstOrNull { it.addon.index == index }
            // A missing course, pairing list or index gives null here and so passes. Only an
            // explicit sold-out flag refuses the change.
            if (pairing?.addon?.isSoldOut == true) {
                RuleState.Error(SelectionError.SoldOut.AddonPairing(params.recipeId, index))
            } else {
                RuleState.Success(params.currentSelectedMeals, params.recipeId)
            }
        }
    }
}
