/*
 * Shows the agents-offline error screen as a navigation destination, backed by a store holder that
 * Hilt creates for the current ViewModelStoreOwner. Clicks and system back go to the store as
 * events, and the store's state sets flags for back, dismiss and "got it". Effects turn those
 * flags into the callbacks in ScreenParams. Nothing is drawn unless the state's screen model is
 * the AgentsOffline variant.
 */
package com.zendemex.features.impossibletomiss.errorflow.ui.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenEvent
import com.zendemex.features.impossibletomiss.errorflow.ui.storeholder.AgentsOfflineScreenStoreHolder
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.features.impossibletomiss.shared.ui.navigation.ImpossibleToMissCompositeDestination
import com.zendemex.features.impossibletomiss.shared.ui.screen.ImpossibleToMissErrorScreen
import com.zendemex.support.tea.screen.ComposeTeaScreen

object AgentsOfflineScreenDestination :
    ImpossibleToMissCompositeDestination<AgentsOfflineScreenDestination.ScreenParams>() {

    override val name = "agents_offline_screen"

    @Composable
    override fun Content(params: ScreenParams) {
        // Hilt-backed store holder scoped to the current ViewModelStoreOwner
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val context = LocalContext.current
        // When the owner has no default factory, factory stays null and extras fall back to empty,
        // so viewModel picks the factory itself.
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.let {
            HiltViewModelFactory(context, it.defaultViewModelProviderFactory)
        }
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        val holder = viewModel(AgentsOfflineScreenStoreHolder::class.java, owner, null, factory, extras)
        // remember keeps one screen wrapper across recompositions; the holder itself lives as long
        // as the owner does.
        val screen = remember { ComposeTeaScreen(holder) }
        val state by screen.states()

        (state.screenUiModel as? ImpossibleToMissUiModel.AgentsOffline)?.let { model ->
            ImpossibleToMissErrorScreen(
                toolbarTitle = model.toolbarTitle,
                deliveryDate = model.deliveryDate,
                illustrationRes = model.icon,
                title = model.title,
                description = model.subtitle,
                buttonText = model.ctaText,
                onButtonClick = { screen.accept(ErrorFlowScreenEvent.Ui.GotItButtonClicked) },
                onBackClick = { screen.accept(ErrorFlowScreenEvent.Ui.BackClicked) },
                onDismissClick = { screen.accept(ErrorFlowScreenEvent.Ui.DismissClicked) }
            )
        }

        // Keyed on the flag, so the effect runs again only when the value changes; null or false
        // does nothing.
        LaunchedEffect(state.isBackPressed) {
            if (state.isBackPressed == true) {
                params.onBackPressed()
            }
        }

        LaunchedEffect(state.isDismissClicked) {
            if (state.isDismissClicked == true) {
                params.onDismiss()
            }
        }

        // "Got it" ends the flow the same way dismiss does, through onDismiss.
        LaunchedEffect(state.isGotItButtonClicked) {
            if (state.isGotItButtonClicked == true) {
                params.onDismiss()
            }
        }

        // System back goes through the store rather than popping directly, so onBackPressed is
        // called only after the state sets isBackPressed.
        BackHandler(true) {
            screen.accept(ErrorFlowScreenEvent.Ui.BackClicked)
        }
    }

    /**
     * Callbacks from the navigation host that leave this screen.
     */
    data class ScreenParams(
        val onBackPressed: () -> Unit,
        val onDismiss: () -> Unit
    )
}
