/*
 * Turns two fields of the browse state into one-off side effects: a successful-unskip dialog and
 * navigation to payment verification. Each override wraps its work in a LaunchedEffect keyed on
 * the field it reads, so the work runs when the composable first enters and again whenever that
 * field changes, not on every recomposition. The dialog's view-cart callback opens the editable
 * order summary with a callback that sends a confirm-order event into the screen's event sink.
 */
package com.zendemex.features.browsebycategories.ui.screen.delegate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.SuccessfulUnskipDialog
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.AnalyticsData
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.PaymentValidationModel
import com.zendemex.features.browsebycategories.navigation.categorydirection.CategoryRedirect
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionUiEvent
import com.zendemex.features.browsebycategories.ui.screen.delegate.base.BaseScreenActionDelegate
import com.zendemex.food.analytics.Screen
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.route.PaymentUnskipVerificationRoute

internal class SkippedStoreDelegate(
    private val successfulUnskipDialog: SuccessfulUnskipDialog,
    private val categoryRedirect: CategoryRedirect,
    private val routeCoordinator: RouteCoordinator
) : BaseScreenActionDelegate() {

    @Composable
    override fun BrowseState.ShowSuccessfulUnskipDialog() {
        LaunchedEffect(successfulUnskipUiModel) {
            // A null model means no dialog is due, so the effect does nothing until the model
            // changes to a non-null value.
            successfulUnskipUiModel?.let { successfulUnskipUiModel ->
                successfulUnskipDialog.invoke(
                    fragmentManager = fragmentManager,
                    uiModel = successfulUnskipUiModel,
                    analyticsData = AnalyticsData(
                        weekId = weekId,
                        screen = Screen.BROWSE
                    ),
                    onViewCartClick = {
                        categoryRedirect.openEditableOrderSummary(
                            EditableOrderSummaryLauncherStep.BROWSE_CONFIRM,
                            weekId
                        ) {
                            // Handed to openEditableOrderSummary as its trailing callback; when
                            // invoked, it reports the confirmation for the same weekId the dialog
                            // was opened with.
                            composeTeaScreen.accept(SaveSelectionUiEvent.ConfirmOrderClick(weekId))
                        }
                    },
                    onKeepShoppingClick = {},
                    onCancel = {},
                )
            }
        }
    }

    @Composable
    override fun BrowseState.ShowPaymentValidationScreen() {
        LaunchedEffect(paymentValidationModel) {
            // Only the Yes variant carries a workflow; any other value leaves navigation
            // untouched, and a repeated equal Yes value does not navigate twice.
            if (paymentValidationModel is PaymentValidationModel.Yes) {
                routeCoordinator.navigateTo(
                    PaymentUnskipVerificationRoute(
                        subscriptionId = weekId.subscriptionId,
                        workflow = paymentValidationModel.workflow
                    )
                )
            }
        }
    }
}
