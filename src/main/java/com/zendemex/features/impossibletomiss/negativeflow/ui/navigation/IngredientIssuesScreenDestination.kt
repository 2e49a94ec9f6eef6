/*
 * Renders the ingredient-issues options screen from a store kept in a Hilt view model, and turns
 * that store's state into navigation callbacks. Taps and system back go to the screen as UI
 * events. The store's reaction comes back as state fields: destination, back and dismiss flags,
 * webpage, cert and phone number. Each field has its own LaunchedEffect, which calls the matching
 * ScreenParams callback when the field changes to a set value. The webpage, cert and call effects
 * dismiss this screen first, then open their target.
 */
package com.zendemex.features.impossibletomiss.negativeflow.ui.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenEvent
import com.zendemex.features.impossibletomiss.negativeflow.ui.storeholder.IngredientsIssuesScreenStoreHolder
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissWebpageUiModel
import com.zendemex.features.impossibletomiss.shared.ui.navigation.ImpossibleToMissCompositeDestination
import com.zendemex.features.impossibletomiss.shared.ui.screen.ImpossibleToMissIngredientsIssuesOptionsScreen
import com.zendemex.navigation.compose.Destination
import com.zendemex.support.tea.screen.ComposeTeaScreen

object IngredientIssuesScreenDestination : ImpossibleToMissCompositeDestination<IngredientIssuesScreenDestination.ScreenParams>() {

    override val name: String = "ingredients_issues_flow"

    @Composable
    override fun Content(params: ScreenParams) {
        val storeHolder = hiltViewModel<IngredientsIssuesScreenStoreHolder>()
        // remember keeps one ComposeTeaScreen across recompositions, so states and accepted events
        // stay tied to the same store holder.
        val screen = remember { ComposeTeaScreen(storeHolder) }
        val state = screen.states()
        val screenUiModel = state.value.screenUiModel
        // Nothing is drawn while the model is any other variant, but the effects below still run.
        if (screenUiModel is ImpossibleToMissUiModel.IngredientsIssuesOptions) {
            with(screenUiModel) {
                ImpossibleToMissIngredientsIssuesOptionsScreen(
                    deliveryDate = deliveryDate,
                    toolbarTitle = toolbarTitle,
                    title = title,
                    subtitle = subtitle,
                    selfReportingOptionUiModel = selfReportButton,
                    chatOptionUiModel = chatButton,
                    callOptionUiModel = callButton,
                    onSelfReportingOptionClicked = { screen.accept(NegativeFlowScreenEvent.Ui.SelfReportingClicked) },
                    onBackClicked = { screen.accept(NegativeFlowScreenEvent.Ui.BackClicked) },
                    onChatOptionClicked = { screen.accept(NegativeFlowScreenEvent.Ui.ChatWithAgentClicked) },
                    onCallOptionClicked = { screen.accept(NegativeFlowScreenEvent.Ui.CallCustomerSupportClicked) },
                    onDismissClicked = { screen.accept(NegativeFlowScreenEvent.Ui.DismissClicked) },
                )
            }
        }

        // Keyed on destination, so it fires only when the value changes, and a null value does
        // nothing. After forwarding, ClearDestination is sent back. Without a change in value, the
        // same destination would not be forwarded twice.
        LaunchedEffect(state.value.destination) {
            state.value.destination?.let { destination ->
                params.onDestinationChanged(destination)
                screen.accept(NegativeFlowScreenEvent.Ui.ClearDestination)
            }
        }

        // Keyed on the flag, so onBackPressed runs when it changes to true. The flag is not reset
        // here, so another back only fires if the state goes false again first.
        LaunchedEffect(state.value.isBackClicked) {
            if (state.value.isBackClicked) {
                params.onBackPressed()
            }
        }

        // Same pattern as the back flag: onDismiss runs on each change of isDismissClicked to
        // true.
        LaunchedEffect(state.value.isDismissClicked) {
            if (state.value.isDismissClicked) {
                params.onDismiss()
            }
        }

        LaunchWebpageEffect(
            dismissScreen = params.onDismiss,
            openWebpage = params.onOpenWebpage,
            webpageUiModel = state.value.webPageUiModel,
        )

        LaunchCertEffect(
            dismissScreen = params.onDismiss,
            openCert = params.onShowCert,
            showCert = state.value.showCert,
            weekId = state.value.weekId,
        )

        LaunchCallCustomerCareEffect(
            dismissScreen = params.onDismiss,
            callCustomerCare = params.onCustomerCareCall,
            phoneNumber = state.value.customerCarePhoneNumber,
        )

        // System back is routed through the store as BackClicked, not handled directly. It reaches
        // onBackPressed only through the isBackClicked state.
        BackHandler { screen.accept(NegativeFlowScreenEvent.Ui.BackClicked) }
    }

    @Composable
    private fun LaunchWebpageEffect(
        dismissScreen: () -> Unit,
        openWebpage: (String, String, String) -> Unit,
        webpageUiModel: ImpossibleToMissWebpageUiModel,
    ) {
        // Runs only when both title and url are non-blank. screenName is passed even when blank.
        LaunchedEffect(webpageUiModel) {
            if (!webpageUiModel.title.isNullOrBlank() && !webpageUiModel.url.isNullOrBlank()) {
                dismissScreen()
                openWebpage(webpageUiModel.url, webpageUiModel.title, webpageUiModel.screenName)
            }
        }
    }

    @Composable
    private fun LaunchCertEffect(
        dismissScreen: () -> Unit,
        openCert: (String) -> Unit,
        showCert: Boolean,
        weekId: String,
    ) {
        // Keyed on showCert alone, so a new weekId while showCert stays true does not reopen the
        // cert.
        LaunchedEffect(showCert) {
            if (showCert) {
                dismissScreen()
                openCert(weekId)
            }
        }
    }

    @Composable
    private fun LaunchCallCustomerCareEffect(
        dismissScreen: () -> Unit,
        callCustomerCare: (String) -> Unit,
        phoneNumber: String,
    ) {
        // Keyed on the number. A blank value, such as the initial state, places no call, and any
        // change to another non-blank number calls again.
        LaunchedEffect(phoneNumber) {
            if (phoneNumber.isNotBlank()) {
                dismissScreen()
                callCustomerCare(phoneNumber)
            }
        }
    }

    /**
     * Host-supplied callbacks. This object never navigates itself, and it only invokes these in
     * response to state changes.
     */
    data class ScreenParams(
        val onDestinationChanged: (Destination<*, *>) -> Unit,
        val onBackPressed: () -> Unit,
        val onDismiss: () -> Unit,
        val onShowCert: (weekId: String) -> Unit,
        val onOpenWebpage: (url: String, title: String, screenName: String) -> Unit,
        val onCustomerCareCall: (phoneNumber: String) -> Unit,
    )
}
