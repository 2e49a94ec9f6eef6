/*
 * Runs an ordered list of rules against selection parameters and reduces their results to one
 * RuleState, stopping at the first rule that does not report success.
 */
package com.zendemex.food.mealselection.ruleset

import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.MealType
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.rule.Rule
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

abstract class RuleSet {

    abstract val supportedActionType: ActionType

    abstract val supportedMealType: MealType

    abstract val rules: List<Rule>

    /**
     * concatMapSingle subscribes to each rule only after the previous one emits, and first() ends
     * the stream on the first non-Success state, so later rules never run.
     */
    fun run(params: RuleParams): Single<RuleState> {
        // Rules are evaluated in order; if none passes the filter, the selection succeeds unchanged
        return Observable.fromIterable(rules)
            .concatMapSingle { rule -> rule.run(params) }
            .filter { state -> state !is RuleState.Success }
            .first(RuleState.Success(params.currentSelectedMeals, params.recipeId))
    }
}
