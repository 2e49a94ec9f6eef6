/*
 * Defines the donate-box navigation destination, which takes a WeekId as its route input. Content
 * gets a store holder from Hilt, wraps it once in a ComposeTeaScreen, and renders DonateBoxScreen
 * from the collected state. It sends button taps back as Ui events, and hands state changes to the
 * screen params callbacks through keyed effects.
 */
package com.zendemex.feature.editdelivery.donatebox.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxEvent
import com.zendemex.feature.editdelivery.donatebox.ui.screen.DonateBoxScreen
import com.zendemex.feature.editdelivery.donatebox.ui.storeholder.DonateBoxStoreHolder
import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.compose.CompositeDestination
import com.zendemex.navigation.compose.Destination
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.tea.screen.ComposeTeaScreen

object DonateBoxDestination : CompositeDestination<WeekId, DonateBoxDestination.DonateBoxScreenParams>() {

    override val name = "donate_box"

    override val container: Destination.Container = Destination.Container.Screen

    override val routeKeys = listOf("weekId", "subscriptionId")

    /**
     * A null input still yields both arguments, each with a null value.
     */
    override fun routeArguments(input: WeekId?) =
        listOf(
            RouteArgument("weekId", NavType.StringType, input?.id),
            RouteArgument("subscriptionId", NavType.StringType, input?.subscriptionId)
        )

    @Composable
    override fun Content(params: DonateBoxScreenParams) {
        val holder: DonateBoxStoreHolder = hiltViewModel()
        // remember keeps one wrapper across recompositions, so the state collection and event sink
        // stay stable.
        val store = remember { ComposeTeaScreen(holder) }
        val state by store.states()
        state.let {
            DonateBoxScreen(
                uiModel = it.donateBoxUiModel,
                onDonateClicked = { store.accept(DonateBoxEvent.Ui.OnConfirmClicked) },
                onCancelClicked = { store.accept(DonateBoxEvent.Ui.OnCancelClicked) },
                onExpansionToggled = { store.accept(DonateBoxEvent.Ui.OnTermsToggled) }
            )
        }
        // Each effect is keyed on one state field and reruns only when that field changes, so a
        // recomposition caused by another field does not replay it.
        LaunchedEffect(state.isDismissible) { params.dismissibleEffect(state) }
        LaunchedEffect(state.message) { params.messageEffect(state, store) }
        LaunchedEffect(state.isFlowFinished) { params.flowFinishedEffect(state) }
    }

    /**
     * Holds the callbacks the host supplies so the screen can set whether it is dismissible, show
     * a message, finish the flow with a result or navigate back.
     */
    data class DonateBoxScreenParams(
        val onSetDismissible: (Boolean) -> Unit,
        val onShowMessage: (String) -> Unit,
        val onFlowFinishedWithResult: (EditDeliveryRoute.EditDeliveryResult) -> Unit,
        val onBackNavigation: () -> Unit
    )
}
