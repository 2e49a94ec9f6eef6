/*
 * Turns popup events into state changes and commands. Ui.Init puts the screen into LOADING and
 * asks for LoadInitialData. The loaded screen model comes back as an Internal event, which
 * replaces the model and logs a View. A primary click on a Failure result retries the load;
 * otherwise the click sets a navigation flag, which the screen clears by sending the matching
 * NavigatedTo event. Every user action also emits an analytics command with the entry point and
 * the current result.
 */
package com.zendemex.features.manualcreditpopup.ui

import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupCommand
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupCommand.Analytics
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupCommand.LoadInitialData
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupEvent
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupEvent.Internal
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupEvent.Ui
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupState
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupUiModel.Companion.LOADING
import com.zendemex.features.manualcreditpopup.ui.model.UiCreditResult
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

class ManualCreditPopupReducer @Inject constructor() :
    ScreenDslReducer<ManualCreditPopupEvent, Ui, Internal, ManualCreditPopupState, ManualCreditPopupCommand>(
        Ui::class,
        Internal::class,
    ) {
    override fun Result.ui(event: Ui) {
        when (event) {
            is Ui.Init -> {
                state {
                    copy(
                        screenModel = LOADING,
                        entryPointSource = event.entryPointSource,
                        translation = event.translation,
                    )
                }
                commands {
                    +LoadInitialData(event.rewardUUID, event.translation)
                }
            }
            is Ui.PrimaryButtonClicked -> {
                // A failed load turns the primary button into a retry
                if (state.screenModel.result is UiCreditResult.Failure) {
                    // The result is captured before the state block swaps in LOADING, because
                    // later reads of state see the new model and TryAgain must report the failure.
                    val failedResult = state.screenModel.result
                    state {
                        copy(
                            screenModel = LOADING,
                            entryPointSource = event.entryPointSource,
                        )
                    }
                    commands {
                        +LoadInitialData(event.rewardUUID, state.translation)
                        +Analytics.TryAgain(state.entryPointSource, failedResult)
                    }
                } else {
                    state {
                        // The flag is a one-shot trigger and stays true until
                        // NavigatedToSharingPanel resets it; without that reset, navigation would
                        // repeat.
                        copy(shouldNavigateToSharingPanel = true)
                    }
                    commands {
                        +Analytics.SendFreeBox(state.entryPointSource, state.screenModel.result)
                    }
                }
            }
            is Ui.SecondaryButtonClicked -> {
                state {
                    copy(shouldNavigateToCreditBalance = true)
                }
                commands {
                    +Analytics.CheckCreditBalance(state.entryPointSource, state.screenModel.result)
                }
            }
            is Ui.NavigatedToCreditBalance -> state {
                copy(shouldNavigateToCreditBalance = false)
            }
            is Ui.NavigatedToSharingPanel -> state {
                copy(shouldNavigateToSharingPanel = false)
            }
            is Ui.Cancelled -> commands {
                +Analytics.Close(state.entryPointSource, state.screenModel.result)
            }
        }
    }

    override fun Result.internal(event: Internal) {
        // Analytics runs after the state block, so View reports the result of the newly loaded
        // model rather than LOADING's.
        state { copy(screenModel = event.screenModel) }
        commands { +Analytics.View(state.entryPointSource, state.screenModel.result) }
    }
}
