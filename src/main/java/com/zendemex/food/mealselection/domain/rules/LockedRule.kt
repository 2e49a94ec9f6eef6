package com.zendemex.food.mealselection.domain.rules

import com.zendemex.core.food.menu.providers.api.LockedAddonProvider
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.rule.Rule
import io.reactivex.rxjava3.core.Single

/**
 * Not limits rule. Checks if the recipe can be added to the addon selection state.
 * For example: check if the addon itself is locked for the week.
 */
class LockedRule(
    private val checkLocked: LockedAddonProvider
) : Rule {

    override fun check(
        params: RuleParams
    ): Single<RuleState> {
        // The provider's result is mapped by a LockedCheck bound to these params. An error from
        // the provider passes through the Single without reaching the check.
        return checkLocked.get(params.weekId, params.recipeId)
            .map(LockedCheck(params))
    }
}
