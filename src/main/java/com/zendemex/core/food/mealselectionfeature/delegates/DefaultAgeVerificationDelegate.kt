/*
 * Handles an age verification error during selection by opening the age verification dialog for
 * the SELECTION flow. Confirming sends ConfirmAddAddon for the recipe to the meal selector with
 * the current week and subscription ids, then sets the shown flag to true. Denying only sets the
 * flag to false.
 */
package com.zendemex.core.food.mealselectionfeature.delegates

import com.zendemex.core.food.ageconfirmation.api.SelectedAgeVerificationShowedFlag
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.AgeVerificationDialogRoute

class DefaultAgeVerificationDelegate(
    private val mealSelector: MealSelector,
    private val routeCoordinator: RouteCoordinator,
    private val selectedAgeVerificationShowedFlag: SelectedAgeVerificationShowedFlag,
    private val weekIdProvider: WeekIdProvider
) : AgeVerificationDelegate {

    override fun onAgeVerificationError(recipeId: String) {
        val route = AgeVerificationDialogRoute(
            AgeVerificationDialogRoute.AgeVerificationFlow.SELECTION,
            onConfirmation = { confirmLegalAge(recipeId, weekId.id, weekId.subscriptionId) },
            onDeniedConfirmation = { denyLegalAge() },
            false
        )
        routeCoordinator.navigateTo(route)
    }

    /**
     * Read from the provider on every access, so the confirmation lambda uses the week current
     * when the user confirms, not when the dialog was opened.
     */
    private val weekId: WeekId
        get() = weekIdProvider.weekId()

    private fun confirmLegalAge(recipeId: String, weekId: String, subscriptionId: String) {
        mealSelector.perform(
            MealSelector.Action.ConfirmAddAddon(
                recipeId = recipeId,
                weekId = weekId,
                subscriptionId = subscriptionId
            )
        )
        selectedAgeVerificationShowedFlag.update(true)
    }

    private fun denyLegalAge() {
        selectedAgeVerificationShowedFlag.update(false)
    }
}
