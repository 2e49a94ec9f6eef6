/*
 * Turns a pending recipe-customization request in BrowseState into navigation to the customization
 * drawer. The Compose effect watches that request and builds the drawer route from the request's
 * recipe id and the state's week and subscription ids. It wires the drawer's add callback to
 * MealSelector's AddCourse action. Once navigation is requested, it reports the drawer as shown
 * through composeTeaScreen.
 */
package com.zendemex.features.browsebycategories.ui.screen.delegate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardUiEvent
import com.zendemex.features.browsebycategories.ui.screen.delegate.base.BaseScreenActionDelegate
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.CustomizationDrawerRoute

internal class CustomizationDrawerDelegate(
    private val routeCoordinator: RouteCoordinator,
    private val mealSelector: MealSelector,
) : BaseScreenActionDelegate() {

    /**
     * Keyed on the request, so the effect restarts whenever the request changes; a null request
     * does nothing.
     */
    @Composable
    override fun BrowseState.ShowCustomizationDrawer() = LaunchedEffect(recipeCustomizationNavigation) {
        recipeCustomizationNavigation?.let { navigation ->
            routeCoordinator.navigateTo(
                CustomizationDrawerRoute(
                    recipeId = navigation.recipeId,
                    recipePosition = getRecipeId(navigation.recipeId),
                    weekId = weekId.id,
                    subscriptionId = weekId.subscriptionId,
                    onAddClicked = { customizedCourses ->
                        mealSelector.perform(
                            MealSelector.Action.AddCourse(
                                customizedCourses,
                                weekId.id,
                                weekId.subscriptionId,
                            ),
                        )
                    },
                ),
            )
            composeTeaScreen.accept(RecipeCardUiEvent.RecipeCustomizationShown)
        }
    }

    // Position of the recipe among the editable recipes, or -1 if it is not there.
    private fun BrowseState.getRecipeId(recipeId: String): Int =
        recipeUiModel.editableRecipes
            .indexOfFirst { it.recipeId == recipeId }
}
