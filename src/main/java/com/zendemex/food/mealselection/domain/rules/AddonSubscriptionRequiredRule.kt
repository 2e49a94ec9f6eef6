package com.zendemex.food.mealselection.domain.rules

import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.rule.Rule
import io.reactivex.rxjava3.core.Single

/**
 * A subscribable add-on's subscription is changed in its subscription drawer, never by the tap
 * itself: the tap is answered with the drawer to open, subscribed or not.
 */
class AddonSubscriptionRequiredRule : Rule {
    override fun check(params: RuleParams): Single<RuleState> = Single.just(
        RuleState.Error(
            SelectionError.AddonSubscriptionRequired(
                recipeId = params.recipeId,
                isSubscribed = params.currentSelectedMeals.any {
                    it.recipeId == params.recipeId && it.preSelectedQuantity > 0
                }
            )
        )
    )
}
