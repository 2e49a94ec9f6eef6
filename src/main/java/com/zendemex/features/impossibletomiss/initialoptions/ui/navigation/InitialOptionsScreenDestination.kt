/*
 * Hosts the main options screen as a navigation destination. It gets the screen's store holder
 * from Hilt, wraps it in a remembered screen store, and renders the options UI from the current
 * state. User taps go back to the store as UI events. State side effects are handed to the
 * caller's callbacks from keyed launched effects: a pending destination, a positive-flow flag and
 * a dismiss flag.
 */
package com.zendemex.features.impossibletomiss.initialoptions.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenEvent
import com.zendemex.features.impossibletomiss.initialoptions.ui.screen.ImpossibleToMissMainOptionsScreen
import com.zendemex.features.impossibletomiss.initialoptions.ui.storeholder.InitialOptionsScreenStoreHolder
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.features.impossibletomiss.shared.ui.navigation.ImpossibleToMissCompositeDestination
import com.zendemex.navigation.compose.Destination
import com.zendemex.support.tea.screen.ComposeTeaScreen

/**
 * Navigation destination for the ImpossibleToMiss main options screen.
 */
object InitialOptionsScreenDestination : ImpossibleToMissCompositeDestination<InitialOptionsScreenDestination.ScreenParams>() {

    /**
     * The host supplies these callbacks: one receives each destination the store requests, and the
     * other closes the flow.
     */
    data class ScreenParams(
        val onDestinationChanged: (Destination<*, *>) -> Unit,
        val onDismiss: () -> Unit
    )

    override val name = "main_options_screen"

    @Composable
    override fun Content(params: ScreenParams) {
        val storeHolder = hiltViewModel<InitialOptionsScreenStoreHolder>()
        // remember keeps one ComposeTeaScreen across recompositions instead of building a new one
        // around the same holder each time.
        val store = remember { ComposeTeaScreen(storeHolder) }
        val state = store.states()
        // Any other screen model type gives null here, and then nothing is rendered.
        val uiScreenState = (state.value.screenUiModel as? ImpossibleToMissUiModel.MainOptions)

        uiScreenState?.let {
            ImpossibleToMissMainOptionsScreen(
                toolbarTitle = uiScreenState.toolbarTitle,
                deliveryDate = uiScreenState.deliveryDate,
                title = uiScreenState.pageTitle,
                optionUiModels = uiScreenState.optionItemList,
                onOptionClicked = { deliveryCheckInOption ->
                    store.accept(InitialOptionsScreenEvent.Ui.OptionClicked(deliveryCheckInOption))
                },
                onDismissClicked = { store.accept(InitialOptionsScreenEvent.Ui.DismissClicked) }
            )
        }

        // The effect restarts only when the destination value changes. After forwarding it,
        // ClearDestination asks the store to reset the value, so the key can change and a later
        // equal destination can start the effect again.
        LaunchedEffect(state.value.destination) {
            state.value.destination?.let {
                params.onDestinationChanged(it)
                store.accept(InitialOptionsScreenEvent.Ui.ClearDestination)
            }
        }

        LaunchedEffect(state.value.isPositiveFlowClicked) {
            // The flag is nullable, so both null and false skip the dismiss callback.
            if (state.value.isPositiveFlowClicked == true) {
                params.onDismiss()
            }
        }

        // A dismiss click ends the same way as a positive-flow click, through onDismiss.
        LaunchedEffect(state.value.isDismissClicked) {
            if (state.value.isDismissClicked == true) {
                params.onDismiss()
            }
        }
    }
}
