/*
 * Turns popup events into state changes and commands. The base reducer sends UI events to ui and
 * internal events to internal, using the two classes passed to it. Init stores the entry point and
 * asks for the initial data. Confirm raises the navigation flag and emits Submit analytics, and
 * the fragment's acknowledgement lowers the flag again. Cancel only emits Close analytics, and
 * loaded data stores the screen model and emits View analytics.
 */
package com.zendemex.features.rewardspopup.ui

import com.zendemex.features.rewardspopup.ui.model.RewardsPopupCommand
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupEvent
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupEvent.Internal
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupEvent.Ui
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

internal class RewardsPopupReducer @Inject constructor() :
    ScreenDslReducer<RewardsPopupEvent, Ui, Internal, RewardsPopupState, RewardsPopupCommand>(
        Ui::class,
        Internal::class
    ) {

    override fun Result.ui(event: Ui) = when (event) {
        is Ui.Init -> {
            // Kept in state because the Submit, Close and View commands all read entryPointSource
            // from state.
            state { copy(entryPointSource = event.entryPointSource) }
            commands {
                +RewardsPopupCommand.LoadInitialData(translation = event.translation)
            }
        }

        is Ui.ConfirmButtonClick -> {
            state {
                copy(shouldNavigateToSharingPanel = true)
            }
            commands {
                +RewardsPopupCommand.Analytics.Submit(state.entryPointSource)
            }
        }

        is Ui.NavigatedToSharingPanel -> state {
            // Lowering the flag stops the fragment from launching its navigation effect again.
            copy(shouldNavigateToSharingPanel = false)
        }

        is Ui.Cancelled -> commands {
            +RewardsPopupCommand.Analytics.Close(state.entryPointSource)
        }
    }

    override fun Result.internal(event: Internal) = when (event) {
        is Internal.InitialDataLoaded -> {
            state {
                copy(screenModel = event.screenModel)
            }
            commands {
                +RewardsPopupCommand.Analytics.View(state.entryPointSource)
            }
        }
    }
}
