/*
 * Opens a sold-out confirmation dialog through route navigation when the browse state holds a
 * pending action. The dialog's confirmation callback sends that same action back to the screen as
 * a meal-selection event.
 */
package com.zendemex.features.browsebycategories.ui.screen.delegate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardUiEvent
import com.zendemex.features.browsebycategories.ui.screen.delegate.base.BaseScreenActionDelegate
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.SoldOutConfirmationDialogRoute

internal class SoldOutActionDelegate(private val routeCoordinator: RouteCoordinator) : BaseScreenActionDelegate() {

    @Composable
    override fun BrowseState.ShowSoldOutConfirmation() {
        // Keyed on whether an action is pending rather than on the action itself, so replacing one
        // pending action with another without passing through null does not reopen the dialog.
        LaunchedEffect(actionToConfirm != null) {
            actionToConfirm?.let { action ->
                openSoldOutDialog(action)
            }
        }
    }

    /**
     * The action is captured by the confirmation lambda, so the confirmed event carries the exact
     * action the dialog showed.
     */
    private fun openSoldOutDialog(action: SoldOutConfirmationDialogRoute.ActionToConfirm) {
        routeCoordinator.navigateTo(
            SoldOutConfirmationDialogRoute(
                action = action,
                onConfirmation = {
                    composeTeaScreen.accept(
                        RecipeCardUiEvent.MealSelectionActionConfirmed(
                            weekId = weekId,
                            action = action
                        )
                    )
                }
            )
        )
    }
}
