/*
 * Asks the sold-out use case about one recipe in a subscription's week and maps each of its four
 * results to a rule outcome. The confirmation shortcut applies only to rules built as confirmable.
 */
package com.zendemex.food.mealselection.domain.rules

import com.zendemex.domain.menu.usecase.CheckSoldOutUseCase
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.rule.Rule
import io.reactivex.rxjava3.core.Single

/**
 * Refuses a change of a sold-out recipe. A [confirmable] rule (for removals: a sold-out item can
 * not be chosen again) lets the change through once the user confirmed it.
 */
class SoldOutRule(
    private val checkSoldOut: CheckSoldOutUseCase,
    private val confirmable: Boolean
) : Rule {

    override fun check(params: RuleParams): Single<RuleState> {
        // A rule that is not confirmable ignores isConfirmed, so a confirmed action still goes
        // through the sold-out check.
        if (confirmable && params.isConfirmed) {
            return Single.just(RuleState.Success(params.currentSelectedMeals, params.recipeId))
        }
        return checkSoldOut.get(CheckSoldOutUseCase.Params(params.subscriptionId, params.weekId, params.recipeId))
            .map { result ->
                when (result) {
                    CheckSoldOutUseCase.Result.SoldOutCourse ->
                        RuleState.Error(SelectionError.SoldOut.Course(params.recipeId))
                    CheckSoldOutUseCase.Result.SoldOutAddon ->
                        RuleState.Error(SelectionError.SoldOut.AddOn(params.recipeId))
                    // For a pre-selectable add-on, the error also reports whether the customer is
                    // already subscribed. This is true when any selected meal has this recipe id
                    // and a pre-selected quantity above 0; a quantity of 0 gives false.
                    CheckSoldOutUseCase.Result.SoldOutAddonPreSelectable ->
                        RuleState.Error(
                            SelectionError.SoldOut.PreSelectableAddOn(
                                params.recipeId,
                                isSubscribed = params.currentSelectedMeals.any {
                                    it.recipeId == params.recipeId && it.preSelectedQuantity > 0
                                }
                            )
                        )
                    // Only Available passes, and it carries the current selection unchanged.
                    CheckSoldOutUseCase.Result.Available ->
                        RuleState.Success(params.currentSelectedMeals, params.recipeId)
                }
            }
    }
}
