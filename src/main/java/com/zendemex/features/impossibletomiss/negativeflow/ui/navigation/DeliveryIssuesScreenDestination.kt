/*
 * Shows the delivery-issues options screen as a navigation destination, backed by a Hilt-provided
 * store holder wrapped in a TEA screen. Taps and the system back button become
 * NegativeFlowScreenEvent values sent to the screen. The resulting state is observed, and its
 * fields are turned into one-time actions by LaunchedEffect blocks: going back, dismissing,
 * forwarding a destination, opening a webpage or calling customer care. The webpage and call
 * actions dismiss this screen before handing off to the caller's callbacks.
 */
package com.zendemex.features.impossibletomiss.negativeflow.ui.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenEvent
import com.zendemex.features.impossibletomiss.negativeflow.ui.storeholder.DeliveryIssuesScreenStoreHolder
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissWebpageUiModel
import com.zendemex.features.impossibletomiss.shared.ui.navigation.ImpossibleToMissCompositeDestination
import com.zendemex.features.impossibletomiss.shared.ui.screen.ImpossibleToMissDeliveryIssuesOptionsScreen
import com.zendemex.navigation.compose.Destination
import com.zendemex.support.tea.screen.ComposeTeaScreen

internal object DeliveryIssuesScreenDestination :
    ImpossibleToMissCompositeDestination<DeliveryIssuesScreenDestination.ScreenParams>() {

    override val name: String = "delivery_issues_flow"

    data class ScreenParams(
        val onDestinationChanged: (Destination<*, *>) -> Unit,
        val onBackPressed: () -> Unit,
        val onDismiss: () -> Unit,
        val onOpenWebpage: (String, String, String) -> Unit,
        val onCustomerCareCall: (String) -> Unit
    )

    @Composable
    override fun Content(params: ScreenParams) = with(params) {
        val deliveryIssuesScreenStoreHolder: DeliveryIssuesScreenStoreHolder = hiltViewModel()
        /**
         * remember keeps one ComposeTeaScreen across recompositions, so the store holder is
         * wrapped only once while this destination stays composed.
         */
        val screen = remember { ComposeTeaScreen(deliveryIssuesScreenStoreHolder) }

        val store = screen.states()
        /**
         * Only a DeliveryIssuesOptions model draws the options screen; any other model draws
         * nothing, but the effects below still react to the state.
         */
        val screenUiModel = store.value.screenUiModel
        (screenUiModel as? ImpossibleToMissUiModel.DeliveryIssuesOptions)?.let { screenUiState ->
            ImpossibleToMissDeliveryIssuesOptionsScreen(
                toolbarTitle = screenUiState.toolbarTitle,
                deliveryDate = screenUiState.deliveryDate,
                title = screenUiState.title,
                subtitle = screenUiState.subtitle,
                chatOptionUiModel = screenUiState.chatButton,
                callOptionUiModel = screenUiState.callButton,
                onBackClicked = { screen.accept(NegativeFlowScreenEvent.Ui.BackClicked) },
                onChatOptionClicked = { screen.accept(NegativeFlowScreenEvent.Ui.ChatWithAgentClicked) },
                onCallOptionClicked = { screen.accept(NegativeFlowScreenEvent.Ui.CallCustomerSupportClicked) },
                onDismissClicked = { screen.accept(NegativeFlowScreenEvent.Ui.DismissClicked) },
            )
        }

        /**
         * The effect is keyed on the flag, so it runs only when the flag changes, and only a value
         * of true triggers the callback.
         */
        LaunchedEffect(store.value.isBackClicked) {
            if (store.value.isBackClicked == true) {
                onBackPressed()
            }
        }

        LaunchedEffect(store.value.isDismissClicked) {
            if (store.value.isDismissClicked == true) {
                onDismiss()
            }
        }

        /**
         * Clearing the destination after forwarding it lets the same destination fire again later;
         * the clear changes the key to null, and that rerun does nothing.
         */
        LaunchedEffect(store.value.destination) {
            val destination = store.value.destination
            if (destination != null) {
                onDestinationChanged(destination)
                screen.accept(NegativeFlowScreenEvent.Ui.ClearDestination)
            }
        }

        LaunchWebpageEffect(onDismiss, onOpenWebpage, store.value.webPageUiModel)
        LaunchCallCustomerCareEffect(onDismiss, onCustomerCareCall, store.value.customerCarePhoneNumber)

        /**
         * System back sends the same BackClicked event as the toolbar, so both go through the
         * store before onBackPressed is called.
         */
        BackHandler(enabled = true) {
            screen.accept(NegativeFlowScreenEvent.Ui.BackClicked)
        }
    }

    @Composable
    private fun LaunchWebpageEffect(
        dismissScreen: () -> Unit,
        openWebpage: (url: String, title: String, screenName: String) -> Unit,
        webpageUiModel: ImpossibleToMissWebpageUiModel,
    ) {
        // Keyed on the whole model, so a changed model reruns the check, while an equal model does
        // not.
        LaunchedEffect(webpageUiModel) {
            // Only open once an actual page has been provided
            if (webpageUiModel.url.isNotEmpty()) {
                // Dismissing first removes this screen before the webpage is opened.
                dismissScreen()
                openWebpage(webpageUiModel.url, webpageUiModel.title, webpageUiModel.screenName)
            }
        }
    }

    @Composable
    private fun LaunchCallCustomerCareEffect(
        dismissScreen: () -> Unit,
        callCustomerCare: (phoneNumber: String) -> Unit,
        phoneNumber: String,
    ) {
        // An empty number does nothing, so only a real number received from the state starts the
        // dismiss-then-call sequence.
        LaunchedEffect(phoneNumber) {
            // Only call once an actual number has been provided
            if (phoneNumber.isNotEmpty()) {
                dismissScreen()
                callCustomerCare(phoneNumber)
            }
        }
    }

}
