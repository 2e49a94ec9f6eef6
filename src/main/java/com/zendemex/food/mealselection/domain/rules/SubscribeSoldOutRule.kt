/*
 * Asks the sold-out use case about a recipe for the given subscription and week, then maps the
 * answer to a RuleState through SubscribeSoldOutCheck. The rule passes itself in so the check can
 * call the subscription extension below.
 */
package com.zendemex.food.mealselection.domain.rules

import com.zendemex.domain.menu.usecase.CheckSoldOutUseCase
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.mealselection.rule.Rule
import io.reactivex.rxjava3.core.Single

/**
 * Checks if a recipe is sold out or not
 */
class SubscribeSoldOutRule(
    private val checkSoldOut: CheckSoldOutUseCase
) : Rule {

    override fun check(
        params: RuleParams
    ): Single<RuleState> {
        return checkSoldOut.get(
            CheckSoldOutUseCase.Params(
                params.subscriptionId,
                params.weekId,
                params.recipeId
            )
        )
            .map(SubscribeSoldOutCheck(params, this))
    }

    fun List<SelectedMeal>.isAddonSubscribed(recipeId: String): Boolean {
        // An empty selection can never hold a subscribed addon, so this returns false at once.
        if (isEmpty()) return false

        return this.any { it.recipeId == recipeId && it.preSelectedQuantity >= 1 }
    }
}
