/*
 * Handles the events of the box downgrade confirmation dialog. UI events only emit commands: Init
 * requests the initial data and logs the impression, and each button click logs its own analytics
 * command. The only internal event, InitialDataLoaded, comes back after the load and is the one
 * place state changes, by replacing uiModel.
 */
package com.zendemex.features.food.seamlessboxdowngrade

import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogCommand
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogCommand.Analytics
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogCommand.LoadInitialData
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogEvent.Internal
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogEvent.Ui
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class BoxDowngradeConfirmationDialogReducer :
    ScreenDslReducer<Any, Ui, Internal, BoxDowngradeConfirmationDialogState, BoxDowngradeConfirmationDialogCommand>(
        Ui::class,
        Internal::class
    ) {

    /**
     * Neither button click touches state here. Every UI branch forwards event.weekId, so the
     * analytics and the load always refer to the same week.
     */
    override fun Result.ui(event: Ui) {
        when (event) {
            is Ui.Init -> commands {
                +LoadInitialData(event.weekId)
                +Analytics.OnDialogShown(event.weekId)
            }
            is Ui.OnPositiveButtonClicked -> commands {
                +Analytics.OnPositiveButtonClicked(event.weekId)
            }
            is Ui.OnNegativeButtonClicked -> commands {
                +Analytics.OnNegativeButtonClicked(event.weekId)
            }
        }
    }

    override fun Result.internal(event: Internal) {
        when (event) {
            is Internal.InitialDataLoaded -> state {
                // The copy replaces only uiModel and keeps every other state field as it was.
                copy(uiModel = event.uiModel)
            }
        }
    }
}
