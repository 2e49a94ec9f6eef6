/*
 * Renders the certificate-eligibility-failed error screen and turns its store state into the
 * host's navigation callbacks. Content gets a Hilt-provided store holder, wraps it once in a
 * ComposeTeaScreen and observes its state. Button, back and dismiss actions go back into the store
 * as ErrorFlowScreenEvent.Ui events. The resulting state flags, destination and webpage model
 * reach the ScreenParams lambdas through LaunchedEffect blocks.
 */
package com.zendemex.features.impossibletomiss.errorflow.ui.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel

import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenEvent
import com.zendemex.features.impossibletomiss.errorflow.ui.storeholder.CertEligibilityFailedScreenStoreHolder
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissWebpageUiModel
import com.zendemex.features.impossibletomiss.shared.ui.navigation.ImpossibleToMissCompositeDestination
import com.zendemex.features.impossibletomiss.shared.ui.screen.ImpossibleToMissErrorScreen
import com.zendemex.navigation.compose.Destination
import com.zendemex.support.tea.screen.ComposeTeaScreen

object CertEligibilityFailedScreenDestination :
    ImpossibleToMissCompositeDestination<CertEligibilityFailedScreenDestination.ScreenParams>() {

    override val name: String = "cert_eligibility_failed_screen"

    /**
     * The host supplies these callbacks; onOpenWebpage receives url, title and screen name in that
     * order.
     */
    data class ScreenParams(
        val onDestinationChanged: (Destination<*, *>) -> Unit,
        val onBackPressed: () -> Unit,
        val onDismiss: () -> Unit,
        val onOpenWebpage: (String, String, String) -> Unit
    )

    @Composable
    override fun Content(params: ScreenParams) {
        val storeHolder = hiltViewModel<CertEligibilityFailedScreenStoreHolder>()
        /**
         * remember keeps one ComposeTeaScreen across recompositions, so the state stream and event
         * sink are not rebuilt on each pass.
         */
        val screen = remember { ComposeTeaScreen(storeHolder) }
        val screenState by screen.states()

        /**
         * The safe cast leaves the screen body empty for any other model type or null instead of
         * throwing.
         */
        val errorModel = screenState.screenUiModel as? ImpossibleToMissUiModel.CertEligibilityFailed
        if (errorModel != null) {
            ImpossibleToMissErrorScreen(
                toolbarTitle = errorModel.toolbarTitle,
                deliveryDate = errorModel.deliveryDate,
                illustrationRes = errorModel.icon,
                title = errorModel.title,
                description = errorModel.subtitle,
                buttonText = errorModel.chatCtaText,
                onButtonClick = { screen.accept(ErrorFlowScreenEvent.Ui.ChatWithAgentClicked) },
                onBackClick = { screen.accept(ErrorFlowScreenEvent.Ui.BackClicked) },
                onDismissClick = { screen.accept(ErrorFlowScreenEvent.Ui.DismissClicked) }
            )
        }

        /**
         * This effect reruns only when the destination changes; sending ClearDestination after
         * forwarding lets the same destination fire again later.
         */
        LaunchedEffect(screenState.destination) {
            screenState.destination?.let {
                params.onDestinationChanged.invoke(it)
                screen.accept(ErrorFlowScreenEvent.Ui.ClearDestination)
            }
        }

        /**
         * The effect reruns on each change of the flag, but only a true value calls onDismiss.
         */
        LaunchedEffect(screenState.isDismissClicked) {
            if (screenState.isDismissClicked) {
                params.onDismiss()
            }
        }

        LaunchedEffect(screenState.isBackPressed) {
            if (screenState.isBackPressed) {
                params.onBackPressed()
            }
        }

        LaunchWebpageEffect(params.onDismiss, params.onOpenWebpage, screenState.webPageUiModel)

        /**
         * System back goes through the store as BackClicked, so it reaches the host by the same
         * isBackPressed path as the toolbar's back button.
         */
        BackHandler(true) {
            screen.accept(ErrorFlowScreenEvent.Ui.BackClicked)
        }
    }

    // Closes this screen and opens the requested webpage whenever the webpage model changes.
    @Composable
    private fun LaunchWebpageEffect(
        dismissScreen: () -> Unit,
        openWebpage: (String, String, String) -> Unit,
        webpageUiModel: ImpossibleToMissWebpageUiModel
    ) {
        LaunchedEffect(webpageUiModel) {
            // A blank url means no page was requested; for any other url the screen is dismissed
            // before the page opens.
            if (webpageUiModel.url.isNotBlank()) {
                dismissScreen()
                openWebpage(webpageUiModel.url, webpageUiModel.title, webpageUiModel.screenName)
            }
        }
    }
}
