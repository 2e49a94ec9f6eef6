/*
 * Decides whether an add-on may be added by asking the age-verification use case about this recipe
 * in the subscription's week. The use case is skipped when the action already carries the user's
 * confirmation. A pass always returns the current selection unchanged.
 */
package com.zendemex.food.mealselection.domain.rules

import com.zendemex.core.food.ageconfirmation.api.ShouldShowSelectionAgeVerificationParams
import com.zendemex.core.food.ageconfirmation.api.ShouldShowSelectionAgeVerificationUseCase
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

/**
 * An age-restricted add-on needs the customer's confirmation of their legal age; a confirmed add
 * goes through.
 */
class AgeVerificationRule(
    private val shouldShowSelectionAgeVerificationUseCase: ShouldShowSelectionAgeVerificationUseCase
) : Rule {

    override fun check(params: RuleParams): Single<RuleState> {
        // A confirmed action passes here without calling the use case, so the user is not asked a
        // second time after answering.
        if (params.isConfirmed) {
            return Single.just(RuleState.Success(params.currentSelectedMeals, params.recipeId))
        }
        return shouldShowSelectionAgeVerificationUseCase.get(
            ShouldShowSelectionAgeVerificationParams(WeekId(params.weekId, params.subscriptionId), params.recipeId)
        ).map { showAgeVerification ->
            if (showAgeVerification) {
                // The error names only the recipe. The same add sent again as confirmed passes at
                // the check above.
                RuleState.Error(SelectionError.AgeVerificationRequired(params.recipeId))
            } else {
                RuleState.Success(params.currentSelectedMeals, params.recipeId)
            }
        }
    }
}
