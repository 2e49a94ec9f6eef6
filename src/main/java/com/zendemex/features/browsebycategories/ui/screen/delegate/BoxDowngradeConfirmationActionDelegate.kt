/*
 * Shows the box downgrade confirmation dialog when the browse state flags it, and handles the two
 * answers. Confirming sends a confirmed event for the current week into the screen. Choosing to
 * add meals runs the caller's callback first and then publishes a close intent for the editable
 * order summary with the seamless box downgrade reason.
 */
package com.zendemex.features.browsebycategories.ui.screen.delegate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionUiEvent
import com.zendemex.features.browsebycategories.ui.screen.delegate.base.BaseScreenActionDelegate
import com.zendemex.food.editableordersummary.domain.publisher.EditableOrderSummaryPublisher
import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BoxDowngradeConfirmationDialogRoute

class BoxDowngradeConfirmationActionDelegate(
    private val routeCoordinator: RouteCoordinator,
    private val eosPublisher: EditableOrderSummaryPublisher,
) : BaseScreenActionDelegate() {
    @Composable
    override fun BrowseState.ShowBoxDowngradeConfirmation(
        onAddMealsClicked: () -> Unit,
    ) {
        // Keyed on the flag, so the dialog opens when it turns true, not on every recomposition
        // while it stays true.
        LaunchedEffect(shouldShowBoxDowngradeConfirmation) {
            if (shouldShowBoxDowngradeConfirmation) {
                // The displayed event goes out before the dialog route is pushed.
                composeTeaScreen.accept(SaveSelectionUiEvent.BoxDowngrade.ConfirmationDisplayed)
                showBoxDowngradeConfirmationDialog(
                    weekId,
                    onConfirmed = { composeTeaScreen.accept(SaveSelectionUiEvent.BoxDowngrade.Confirmed(weekId)) },
                    onAddMealsClicked = {
                        onAddMealsClicked()
                        eosPublisher.sendCloseIntent(
                            weekId,
                            EditableOrderSummaryPublisher.CloseIntent.Reason.SEAMLESS_BOX_DOWNGRADE,
                        )
                    },
                )
            }
        }
    }

    private fun showBoxDowngradeConfirmationDialog(
        weekId: WeekId,
        onConfirmed: () -> Unit,
        onAddMealsClicked: () -> Unit,
    ) {
        // The route takes the week id and subscription id as separate values, so the WeekId is
        // split here.
        routeCoordinator.navigateTo(
            BoxDowngradeConfirmationDialogRoute(
                weekId.id,
                weekId.subscriptionId,
                onConfirmed,
                onAddMealsClicked,
            ),
        )
    }
}
