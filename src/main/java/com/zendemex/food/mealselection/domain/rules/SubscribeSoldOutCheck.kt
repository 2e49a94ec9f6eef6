/*
 * Turns a sold-out lookup result into a rule outcome. A recipe passes when it is available, or
 * when the current selection already pre-selects it.
 */
package com.zendemex.food.mealselection.domain.rules

import com.zendemex.domain.menu.usecase.CheckSoldOutUseCase
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectionError
import io.reactivex.rxjava3.functions.Function

/**
 * Rule function that blocks a sold out recipe unless the addon is already subscribed.
 */
internal class SubscribeSoldOutCheck(
    private val params: RuleParams,
    private val rule: SubscribeSoldOutRule
) : Function<CheckSoldOutUseCase.Result, RuleState> {

    override fun apply(result: CheckSoldOutUseCase.Result): RuleState {
        // Uses the owning rule's extension, so only a matching recipe with a preSelectedQuantity
        // of at least one counts as subscribed.
        val isSubscribed = with(rule) { params.currentSelectedMeals.isAddonSubscribed(params.recipeId) }
        return when {
            // Any result other than Available blocks unless subscribed, so every non-available
            // state is handled the same way.
            result != CheckSoldOutUseCase.Result.Available && !isSubscribed ->
                RuleState.Error(SelectionError.SoldOut.PreSelectableAddOn(params.recipeId, isSubscribed))

            else -> RuleState.Success(params.currentSelectedMeals, params.recipeId)
        }
    }
}
