/*
 * Registers the reschedule-delivery screen as a navigation destination: it turns edit-delivery
 * input into route arguments and draws one of two screens from the store's state. Content gets the
 * store holder from Hilt, wraps it in a TEA screen and forwards user actions as
 * RescheduleDeliveryEvent values. State the host cares about (dismissibility, messages and the
 * finished result) goes out through the callbacks in RescheduleDeliveryScreenParams, each from its
 * own LaunchedEffect.
 */
package com.zendemex.feature.editdelivery.reschedule.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryInputParams
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent
import com.zendemex.feature.editdelivery.reschedule.ui.screen.RescheduleDeliveryConfirmationScreen
import com.zendemex.feature.editdelivery.reschedule.ui.screen.RescheduleDeliveryScreen
import com.zendemex.feature.editdelivery.reschedule.ui.storeholder.RescheduleDeliveryStoreHolder
import com.zendemex.navigation.compose.CompositeDestination
import com.zendemex.navigation.compose.Destination
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.tea.screen.ComposeTeaScreen

object RescheduleDeliveryDestination :
    CompositeDestination<
        EditDeliveryInputParams,
        RescheduleDeliveryDestination.RescheduleDeliveryScreenParams,
        >() {

    override val name: String = "reschedule_delivery"
    override val container: Destination.Container = Destination.Container.Screen
    override val routeKeys: List<String> = listOf("entryPoint", "feature", "weekId", "subscriptionId")
    /**
     * These three keys may be missing from a route, and routeArguments still supplies defaults for
     * them.
     */
    override val optionalRouteKeys: List<String> = listOf(
        "title",
        "allowConfirmation",
        "utilizationFilter"
    )

    @Composable
    override fun Content(params: RescheduleDeliveryScreenParams) {
        val storeHolder = hiltViewModel<RescheduleDeliveryStoreHolder>()
        // remember keeps one screen wrapper across recompositions instead of building a new one
        // each time.
        val screen = remember { ComposeTeaScreen(storeHolder) }
        val state by screen.states()

        // The confirmation screen replaces the date and time picker whenever the state asks for
        // it, and both screens use the same isLoading flag.
        if (state.confirmationRequired) {
            RescheduleDeliveryConfirmationScreen(
                uiModel = state.rescheduleDeliveryConfirmationUiModel,
                isLoading = state.isLoading,
                onDeliveryDateOneOffOptionSelected = { screen.accept(RescheduleDeliveryEvent.Ui.OnOneOffOptionSelected(it)) },
                onBackClick = { screen.accept(RescheduleDeliveryEvent.Ui.OnBackClicked) },
                onConfirmClick = { screen.accept(RescheduleDeliveryEvent.Ui.OnConfirmClicked) }
            )
        } else {
            // Cancel skips the store and calls the host's back navigation directly.
            RescheduleDeliveryScreen(
                uiModel = state.rescheduleDeliveryUiModel,
                isLoading = state.isLoading,
                onDateSelected = { screen.accept(RescheduleDeliveryEvent.Ui.OnDaySelected(it)) },
                onTimeSelected = { screen.accept(RescheduleDeliveryEvent.Ui.OnTimeSelected(it)) },
                onCancelClick = params.onBackNavigation,
                onNextClick = { screen.accept(RescheduleDeliveryEvent.Ui.OnNextClicked) }
            )
        }

        // Keyed on the flag, so the host is told on first composition and again each time the flag
        // changes.
        LaunchedEffect(state.isDismissible) {
            params.onSetDismissible(state.isDismissible)
        }

        // The message is reported as seen after it is shown, and because the effect is keyed on
        // the message, an unchanged message is not shown twice.
        LaunchedEffect(state.message) {
            state.message?.let {
                params.onShowMessage(it)
                screen.accept(RescheduleDeliveryEvent.Ui.OnMessageSeen)
            }
        }

        LaunchedEffect(state.isFlowFinished) {
            // The effect also runs when the flag turns false, so this check is needed.
            if (state.isFlowFinished) {
                params.onFlowFinishedWithResult(state.editDeliveryResult)
            }
        }
    }

    /**
     * Missing input falls back to defaults: entry point MY_DELIVERIES, feature EDIT_DELIVERY, and
     * null week and subscription IDs.
     */
    override fun routeArguments(input: EditDeliveryInputParams?): List<RouteArgument<*>> = buildList {
        add(RouteArgument("entryPoint", NavType.EnumType(EditDeliveryRoute.EntryPoint::class.java), input?.entryPoint ?: EditDeliveryRoute.EntryPoint.MY_DELIVERIES))
        add(RouteArgument("feature", NavType.EnumType(EditDeliveryRoute.Feature::class.java), input?.feature ?: EditDeliveryRoute.Feature.EDIT_DELIVERY))
        add(RouteArgument("weekId", NavType.StringType, input?.weekId?.id))
        add(RouteArgument("subscriptionId", NavType.StringType, input?.weekId?.subscriptionId))
        // When the destination is not RescheduleDelivery, the optional values become an empty
        // title, allowConfirmation true and the filter ALL.
        add(RouteArgument("title", NavType.StringType, (input?.destination as? EditDeliveryRoute.Destination.RescheduleDelivery)?.title ?: ""))
        add(RouteArgument("allowConfirmation", NavType.BoolType, (input?.destination as? EditDeliveryRoute.Destination.RescheduleDelivery)?.allowConfirmation ?: true))
        add(RouteArgument("utilizationFilter", NavType.EnumType(EditDeliveryRoute.UtilizationFilter::class.java), (input?.destination as? EditDeliveryRoute.Destination.RescheduleDelivery)?.utilizationFilter ?: EditDeliveryRoute.UtilizationFilter.ALL))
    }

    data class RescheduleDeliveryScreenParams(
        val onSetDismissible: (Boolean) -> Unit,
        val onShowMessage: (String) -> Unit,
        val onFlowFinishedWithResult: (EditDeliveryRoute.EditDeliveryResult) -> Unit,
        val onBackNavigation: () -> Unit,
    )
}
