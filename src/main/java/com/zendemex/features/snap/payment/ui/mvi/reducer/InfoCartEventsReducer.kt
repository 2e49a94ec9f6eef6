/*
 * Maps the info cart's two button events onto store commands. Only commands are issued.
 */
package com.zendemex.features.snap.payment.ui.mvi.reducer

import com.zendemex.features.snap.payment.ui.mvi.model.SnapCommand
import com.zendemex.features.snap.payment.ui.mvi.model.SnapEvent
import com.zendemex.features.snap.payment.ui.mvi.model.State
import com.zendemex.support.tea.dslreducer.OperationsBuilder

/** The info cart's buttons: paying starts the EBT payment, editing goes back to the cart. */
class InfoCartEventsReducer {

    fun reduce(
        event: SnapEvent.Ui.InfoCart,
        currentState: () -> State,
        state: (State.() -> State) -> Unit,
        commands: (OperationsBuilder<SnapCommand>.() -> Unit) -> Unit
    ) {
        // Exhaustive over the sealed Ui.InfoCart, so a new button event must be given a branch
        // here.
        when (event) {
            // Pay handles the saved-card payment.
            SnapEvent.Ui.InfoCart.OnPayButtonClick -> commands { +SnapCommand.Pay }
            // Close dismisses the sheet.
            SnapEvent.Ui.InfoCart.OnEditClick -> commands { +SnapCommand.Close }
        }
    }
}
