/*
 * Responds to a customization-required selection error by opening the customization drawer for
 * that recipe in the current week and subscription. When the drawer reports an add, the recipe id
 * it passes back is sent to the meal selector as AddCourse.
 */
package com.zendemex.core.food.mealselectionfeature.delegates

import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.CustomizationDrawerRoute

class DefaultRecipeCustomizationDelegate(
    private val routeCoordinator: RouteCoordinator,
    private val weekIdProvider: WeekIdProvider,
    private val mealSelector: MealSelector
) : RecipeCustomizationDelegate {

    /**
     * Fetched from the provider on each access, so AddCourse uses the week current when add is
     * clicked.
     */
    private val weekId: WeekId
        get() = weekIdProvider.weekId()

    override fun onRecipeCustomizationError(selectionError: SelectionError.CustomizationRequired) {
        val route = CustomizationDrawerRoute(
            selectionError.recipeId,
            0,
            weekId.id,
            weekId.subscriptionId,
            onAddClicked = { recipeId ->
                mealSelector.perform(
                    MealSelector.Action.AddCourse(
                        recipeId = recipeId,
                        weekId = weekId.id,
                        subscriptionId = weekId.subscriptionId
                    )
                )
            }
        )

        routeCoordinator.navigateTo(route)
    }
}
