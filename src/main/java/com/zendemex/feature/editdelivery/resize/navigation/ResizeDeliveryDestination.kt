/*
 * Shows the change-box-size screen and builds its navigation route. The route is built from
 * edit-delivery input. Content gets a Hilt-provided ResizeDeliveryStoreHolder and wraps it in one
 * ComposeTeaScreen. It collects that screen's state and turns user actions into
 * ResizeDeliveryEvent.Ui events. State changes that matter to the host, namely dismissibility,
 * messages and flow completion, go back through the callbacks in ResizeDeliveryScreenParams.
 */
package com.zendemex.feature.editdelivery.resize.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryInputParams
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryEvent
import com.zendemex.feature.editdelivery.resize.ui.screen.ResizeDeliveryScreen
import com.zendemex.feature.editdelivery.resize.ui.screen.ResizeDeliveryScreenWithDropdown
import com.zendemex.feature.editdelivery.resize.ui.storeholder.ResizeDeliveryStoreHolder
import com.zendemex.navigation.compose.CompositeDestination
import com.zendemex.navigation.compose.Destination
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.tea.screen.ComposeTeaScreen

object ResizeDeliveryDestination : CompositeDestination<EditDeliveryInputParams, ResizeDeliveryDestination.ResizeDeliveryScreenParams>() {

    override val name = "change_box_size"
    override val container: Destination.Container = Destination.Container.Screen

    /**
     * These are the same three names that routeArguments declares, in the same order.
     */
    override val routeKeys: List<String> =
        listOf("entryPoint", "weekId", "subscriptionId")

    @Composable
    override fun Content(params: ResizeDeliveryScreenParams) {
        val viewModel = hiltViewModel<ResizeDeliveryStoreHolder>()
        // remember keeps one wrapper across recompositions, so states() and accept() always use
        // the same screen object for this view model.
        val screen = remember { ComposeTeaScreen(viewModel) }
        val state by screen.states()

        // When isRTE is true, the dropdown variant is used, and it offers only a meal-count
        // choice. Otherwise both people and meal choices are shown. Both variants share the same
        // cancel and confirm wiring.
        when (params.isRTE) {
            // Cancel calls the host's back navigation directly and sends no event to the store
            // holder.
            true -> ResizeDeliveryScreenWithDropdown(
                uiModel = state.resizeDeliveryUiModel,
                isLoading = state.isLoading,
                onMealOptionSelected = { selectedNumberOfMeals ->
                    screen.accept(ResizeDeliveryEvent.Ui.OnMealsOptionSelected(selectedNumberOfMeals))
                },
                onCancelClick = params.onBackNavigation,
                onConfirmClick = {
                    screen.accept(ResizeDeliveryEvent.Ui.OnConfirmed)
                },
            )
            false -> ResizeDeliveryScreen(
                uiModel = state.resizeDeliveryUiModel,
                isLoading = state.isLoading,
                onPeopleOptionSelected = { selectedNumberOfPeople ->
                    screen.accept(ResizeDeliveryEvent.Ui.OnPeopleOptionSelected(selectedNumberOfPeople))
                },
                onMealOptionSelected = { selectedNumberOfMeals ->
                    screen.accept(ResizeDeliveryEvent.Ui.OnMealsOptionSelected(selectedNumberOfMeals))
                },
                onCancelClick = params.onBackNavigation,
                onConfirmClick = {
                    screen.accept(ResizeDeliveryEvent.Ui.OnConfirmed)
                },
            )
        }

        // This also runs on first composition, so the host gets the initial dismissible value, not
        // only later changes.
        LaunchedEffect(state.isDismissible) {
            params.onSetDismissible(state.isDismissible)
        }

        // The effect restarts only when the message value changes. A null message shows nothing.
        LaunchedEffect(state.message) {
            state.message?.let { message ->
                params.onShowMessage(message)
                // After the message is handed to the host, OnMessageSeen reports to the store
                // holder that it was shown.
                screen.accept(ResizeDeliveryEvent.Ui.OnMessageSeen)
            }
        }

        // This runs whenever isFlowFinished changes, but it reports the result (cancelled when the
        // size stayed) only when the flag is true. A later change back to false reports nothing.
        LaunchedEffect(state.isFlowFinished) {
            if (state.isFlowFinished) {
                // If no result was set, Cancelled is reported.
                params.onFlowFinishedWithResult(state.editDeliveryResult ?: EditDeliveryRoute.EditDeliveryResult.Cancelled)
            }
        }
    }

    override fun routeArguments(
        input: EditDeliveryInputParams?
    ): List<RouteArgument<*>> {
        // With null input, entryPoint falls back to MY_DELIVERIES, while weekId and subscriptionId
        // are passed as null values.
        return listOf(
            RouteArgument("entryPoint", NavType.EnumType(EditDeliveryRoute.EntryPoint::class.java), input?.entryPoint ?: EditDeliveryRoute.EntryPoint.MY_DELIVERIES),
            RouteArgument("weekId", NavType.StringType, input?.weekId?.id),
            RouteArgument("subscriptionId", NavType.StringType, input?.weekId?.subscriptionId)
        )
    }

    data class ResizeDeliveryScreenParams(
        val isRTE: Boolean,
        val onSetDismissible: (isDismissible: Boolean) -> Unit,
        val onShowMessage: (message: String) -> Unit,
        val onFlowFinishedWithResult: (result: EditDeliveryRoute.EditDeliveryResult) -> Unit,
        val onBackNavigation: () -> Unit,
    )
}
