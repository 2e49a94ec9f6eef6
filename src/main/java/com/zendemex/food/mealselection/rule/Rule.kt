package com.zendemex.food.mealselection.rule

import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import io.reactivex.rxjava3.core.Single

/**
 * One check of a selection change.
 */
interface Rule {

    fun check(params: RuleParams): Single<RuleState>

    /**
     * What a rule set runs: the check, deferred until subscription.
     */
    fun run(params: RuleParams): Single<RuleState> = Single.defer { check(params) }
}
