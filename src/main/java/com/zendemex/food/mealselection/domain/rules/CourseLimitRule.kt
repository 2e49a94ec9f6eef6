package com.zendemex.food.mealselection.domain.rules

import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.rule.Rule
import io.reactivex.rxjava3.core.Single

/**
 * Checks the course's own limit (how many of it one box may hold).
 */
class CourseLimitRule(
    private val getMenuUseCase: GetMenuUseCase
) : Rule {
    override fun check(params: RuleParams): Single<RuleState> =
        getMenuUseCase.observe(GetMenuUseCase.Params(params.subscriptionId, params.weekId))
            .firstOrError()
            .map(CourseLimitCheck(params))
}
