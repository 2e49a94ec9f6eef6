/*
 * Turns a pending recipe-preview request in BrowseState into navigation to the product details
 * screen with the editable-meal footer. The Compose effect copies the request's recipe, position,
 * source, course index and categories into the route, together with the state's week and
 * subscription ids. The route's view-cart callback opens the editable order summary at the
 * browse-confirm step. After navigation is requested, the effect reports the preview as shown.
 */
package com.zendemex.features.browsebycategories.ui.screen.delegate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.features.browsebycategories.navigation.categorydirection.CategoryRedirect
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardUiEvent
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionUiEvent
import com.zendemex.features.browsebycategories.ui.screen.delegate.base.BaseScreenActionDelegate
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition

internal class RecipePreviewActionDelegate(
    private val routeCoordinator: RouteCoordinator,
    private val categoryRedirect: CategoryRedirect,
) : BaseScreenActionDelegate() {

    /**
     * Restarts whenever the preview request changes; while the request is null nothing happens.
     */
    @Composable
    override fun BrowseState.ShowRecipePreview() = LaunchedEffect(recipePreviewNavigation) {
        recipePreviewNavigation?.let {
            routeCoordinator.navigateTo(
                ProductDetailsFragmentRoute(
                    deliveryDateId = weekId.id,
                    recipeId = it.recipeId,
                    recipePosition = RecipePosition(it.recipePosition),
                    subscriptionId = weekId.subscriptionId,
                    footerType = ProductDetailsFragmentRoute.FooterType.EditableMeal,
                    source = it.source,
                    onViewCartClicked = {
                        categoryRedirect.openEditableOrderSummary(EditableOrderSummaryLauncherStep.BROWSE_CONFIRM, weekId) {
                            // Runs as the completion callback of openEditableOrderSummary and
                            // sends a confirm-order event for the same week.
                            composeTeaScreen.accept(SaveSelectionUiEvent.ConfirmOrderClick(weekId))
                        }
                    },
                    parentCourseIndex = it.parentCourseIndex,
                    category = it.category,
                    subCategory = it.subCategory,
                ),
            )
            composeTeaScreen.accept(RecipeCardUiEvent.RecipePreviewShown)
        }
    }
}
