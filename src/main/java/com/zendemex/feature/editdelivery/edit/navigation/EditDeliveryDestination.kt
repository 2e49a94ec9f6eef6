/*
 * Builds the edit-delivery screen as a navigation destination and connects it to a state store
 * that receives UI events and emits state. Route arguments are filled from optional input
 * parameters, with fallbacks when input is absent. Content gets the store holder from Hilt and
 * wraps it in a TEA screen. It renders state, turns option clicks into events and forwards side
 * effects through the host callbacks in EditDeliveryScreenParams.
 */
package com.zendemex.feature.editdelivery.edit.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import com.zendemex.feature.editdelivery.edit.domain.model.EditDeliveryOption
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryEvent
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryInputParams
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryState
import com.zendemex.feature.editdelivery.edit.ui.screen.EditDeliveryScreen
import com.zendemex.feature.editdelivery.edit.ui.storeholder.EditDeliveryStoreHolder
import com.zendemex.navigation.compose.CompositeDestination
import com.zendemex.navigation.compose.Destination
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.tea.screen.ComposeTeaScreen

@Suppress("FunctionNaming")
object EditDeliveryDestination :
    CompositeDestination<EditDeliveryInputParams, EditDeliveryDestination.EditDeliveryScreenParams>() {

    override val name: String = "edit_delivery"

    override val container: Destination.Container = Destination.Container.Screen

    /**
     * Each key matches the name of one RouteArgument built below.
     */
    override val routeKeys: List<String> = listOf("weekId", "subscriptionId", "entry_point", "forceShowOnboarding")

    /**
     * With null input, weekId and subscriptionId default to null, entry_point to MY_DELIVERIES and
     * forceShowOnboarding to false. Those last two fallbacks also apply when only that input field
     * is null.
     */
    override fun routeArguments(input: EditDeliveryInputParams?): List<RouteArgument<*>> = listOf(
        RouteArgument(
            name = "weekId",
            navType = NavType.StringType,
            defaultValue = input?.weekId?.id
        ),
        RouteArgument(
            name = "subscriptionId",
            navType = NavType.StringType,
            defaultValue = input?.weekId?.subscriptionId
        ),
        RouteArgument(
            name = "entry_point",
            navType = NavType.EnumType(EditDeliveryRoute.EntryPoint::class.java),
            defaultValue = input?.entryPoint ?: EditDeliveryRoute.EntryPoint.MY_DELIVERIES
        ),
        RouteArgument(
            name = "forceShowOnboarding",
            navType = NavType.BoolType,
            defaultValue = input?.forceShowOnboardingDialog ?: false
        )
    )

    @Composable
    override fun Content(params: EditDeliveryScreenParams) {
        val storeHolder = hiltViewModel<EditDeliveryStoreHolder>()
        // remember keeps one ComposeTeaScreen across recompositions, so events and state stay tied
        // to the same store holder.
        val teaScreen = remember { ComposeTeaScreen<EditDeliveryEvent, EditDeliveryState>(storeHolder) }
        val state by teaScreen.states()

        // Each of the four option types is sent to the store as its own UI event, for example
        // Resize becomes OnResizeDeliveryClicked.
        EditDeliveryScreen(
            uiModel = state.editDeliveryUiModel,
            isLoading = state.isLoading,
            onEditDeliveryOptionButtonClick = { option ->
                when (option) {
                    is EditDeliveryOption.Skip -> teaScreen.accept(EditDeliveryEvent.Ui.OnSkipClicked)
                    is EditDeliveryOption.ChangeDeliveryDate -> teaScreen.accept(EditDeliveryEvent.Ui.OnRescheduleDeliveryClicked)
                    is EditDeliveryOption.Resize -> teaScreen.accept(EditDeliveryEvent.Ui.OnResizeDeliveryClicked)
                    is EditDeliveryOption.Donate -> teaScreen.accept(EditDeliveryEvent.Ui.OnDonateBoxClicked)
                }
            }
        )

        // The host is told again only when isDismissible changes value, and once on first
        // composition.
        LaunchedEffect(state.isDismissible) {
            params.onSetDismissible(state.isDismissible)
        }

        // The effect restarts only when the destination value changes, so the same non-null
        // destination in a row is forwarded once.
        LaunchedEffect(state.destination) {
            state.destination?.let { params.onDestinationChanged(it) }
        }

        LaunchedEffect(state.message) {
            state.message?.let {
                params.onShowMessage(it)
                // Reports back to the store that the message has been shown.
                teaScreen.accept(EditDeliveryEvent.Ui.OnMessageSeen)
            }
        }

        // This is keyed on isFlowFinished but sends result. It runs on first composition and on
        // each change of the flag, and does nothing while result is null.
        LaunchedEffect(state.isFlowFinished) {
            state.result?.let {
                params.onFlowFinishedWithResult(it)
            }
        }
    }

    /**
     * The hosting navigation layer provides these callbacks so the screen can affect dismissal,
     * navigation, messages and the final result.
     */
    data class EditDeliveryScreenParams(
        val onSetDismissible: (Boolean) -> Unit,
        val onDestinationChanged: (Destination<*, *>) -> Unit,
        val onFlowFinishedWithResult: (EditDeliveryRoute.EditDeliveryResult) -> Unit,
        val onShowMessage: (String) -> Unit
    )
}
