/*
 * Reduces voucher UI events into commands without changing state. An ApplyAdditionalVoucher event
 * queues an ApplyAdditionalVoucher command that carries the event's subscription id.
 */
package com.zendemex.features.browsebycategories.ui.feature.voucher.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherCommand
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherUiEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class VoucherUiReducer : BrowseCategoryReducerComponent<VoucherUiEvent, VoucherCommand> {

    override fun reduce(
        event: VoucherUiEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<VoucherCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is VoucherUiEvent.ApplyAdditionalVoucher -> {
                // The unary plus inside the builder adds the command to this event's batch. The
                // state updater is never called, so state stays unchanged for this event.
                commands {
                    +VoucherCommand.ApplyAdditionalVoucher(event.subscriptionId)
                }
            }
        }
    }
}
