/*
 * Shows the negative flow's "other issues" screen when the store state holds an OtherIssues model,
 * and sends back, contact-support and dismiss taps to the store as UI events. The Hilt-provided
 * holder is wrapped in a ComposeTeaScreen, whose states are read as Compose state. Events leave
 * through accept. Flags and the webpage model that come back in state are turned by
 * LaunchedEffects into the navigation callbacks in ScreenParams.
 */
package com.zendemex.features.impossibletomiss.negativeflow.ui.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenEvent.Ui
import com.zendemex.features.impossibletomiss.negativeflow.ui.storeholder.OtherIssuesScreenStoreHolder
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissWebpageUiModel
import com.zendemex.features.impossibletomiss.shared.ui.navigation.ImpossibleToMissCompositeDestination
import com.zendemex.features.impossibletomiss.shared.ui.screen.ImpossibleToMissOtherIssuesScreen
import com.zendemex.navigation.compose.Destination
import com.zendemex.support.tea.screen.ComposeTeaScreen

object OtherIssuesScreenDestination :
    ImpossibleToMissCompositeDestination<OtherIssuesScreenDestination.ScreenParams>() {

    override val name: String = "other_issues_flow"

    @Composable
    override fun Content(params: ScreenParams) {
        val holder = hiltViewModel<OtherIssuesScreenStoreHolder>()
        // remember keeps one wrapper across recompositions instead of building a new one around
        // the same holder each time.
        val screen = remember { ComposeTeaScreen(holder) }

        val states by screen.states()
        // Any other model renders nothing, so the screen stays blank until an OtherIssues model
        // arrives.
        when (val uiModel = states.screenUiModel) {
            is ImpossibleToMissUiModel.OtherIssues -> {
                ImpossibleToMissOtherIssuesScreen(
                    toolbarTitle = uiModel.toolbarTitle,
                    deliveryDate = uiModel.deliveryDate,
                    title = uiModel.title,
                    subtitle = uiModel.subtitle,
                    ctaText = uiModel.ctaText,
                    onBackClick = { screen.accept(Ui.BackClicked) },
                    onContactSupportClick = { screen.accept(Ui.ContactSupportWebpageClicked) },
                    onDismissClick = { screen.accept(Ui.DismissClicked) },
                )
            }

            else -> Unit
        }

        // System back is always intercepted and sent to the store as BackClicked; navigation
        // happens only once isBackClicked comes back true.
        BackHandler(true) { screen.accept(Ui.BackClicked) }
        LaunchWebpageEffect(params.onDismiss, params.onOpenWebpage, states.webPageUiModel)
        // Keyed on the flag, so the effect runs again only when the flag changes; comparing with
        // true also ignores null.
        LaunchedEffect(states.isBackClicked) {
            if (states.isBackClicked == true) {
                params.onBackPressed()
            }
        }
        LaunchedEffect(states.isDismissClicked) {
            if (states.isDismissClicked == true) {
                params.onDismiss()
            }
        }
    }

    @Composable
    private fun LaunchWebpageEffect(
        dismissScreen: () -> Unit,
        openWebpage: (String, String, String) -> Unit,
        webpageUiModel: ImpossibleToMissWebpageUiModel,
    ) {
        // Runs again whenever the webpage model value changes; a model with a blank url does
        // nothing.
        LaunchedEffect(webpageUiModel) {
            // Only a model carrying a target page opens it and closes this screen
            if (webpageUiModel.url.isNotBlank()) {
                openWebpage(webpageUiModel.url, webpageUiModel.title, webpageUiModel.screenName)
                // The page is opened first, and the screen is dismissed after that.
                dismissScreen()
            }
        }
    }

    /**
     * Callbacks the host supplies; this destination calls them only from the effects above.
     */
    data class ScreenParams(
        private val onDestinationChanged: (Destination<*, *>) -> Unit,
        val onBackPressed: () -> Unit,
        val onDismiss: () -> Unit,
        val onOpenWebpage: (url: String, title: String, screenName: String) -> Unit,
    )
}
