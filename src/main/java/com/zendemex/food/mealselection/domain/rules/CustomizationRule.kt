/*
 * Turns the drawer use case's verdict for a recipe in a week into a rule outcome. A drawer request
 * refuses the add with a customization error. A plain add lets it through with the current
 * selection unchanged.
 */
package com.zendemex.food.mealselection.domain.rules

import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.recipe.customizationdrawer.api.domain.model.ActionOnAdd
import com.zendemex.food.recipe.customizationdrawer.api.domain.usecase.GetActionOnAddUseCase
import io.reactivex.rxjava3.core.Single

/**
 * A course with variations or pairings to pick is customized (in its drawer) before it is added.
 */
class CustomizationRule(
    private val getActionOnAddUseCase: GetActionOnAddUseCase
) : Rule {

    override fun check(params: RuleParams): Single<RuleState> =
        getActionOnAddUseCase.get(GetActionOnAddUseCase.Params(params.recipeId, params.weekId))
            .map { action ->
                when (action) {
                    // This when is used as an expression, so it must cover every ActionOnAdd
                    // value. Adding a value to that enum breaks compilation here until the new
                    // value is handled.
                    ActionOnAdd.SHOW_CUSTOMIZATION_DRAWER ->
                        RuleState.Error(SelectionError.CustomizationRequired(params.recipeId))
                    ActionOnAdd.ADD -> RuleState.Success(params.currentSelectedMeals, params.recipeId)
                }
            }
}
