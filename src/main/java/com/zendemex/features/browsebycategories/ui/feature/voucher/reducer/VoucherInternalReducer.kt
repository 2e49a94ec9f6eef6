/*
 * Reduces internal voucher events into browse-screen state. A ShowFeedbackBar event replaces the
 * state's feedback-bar model through the state updater and issues no commands.
 */
package com.zendemex.features.browsebycategories.ui.feature.voucher.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherCommand
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherInternalEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class VoucherInternalReducer : BrowseCategoryReducerComponent<VoucherInternalEvent, VoucherCommand> {

    override fun reduce(
        event: VoucherInternalEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<VoucherCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is VoucherInternalEvent.ShowFeedbackBar -> {
                // The state updater takes a transform of the current state, so copy changes only
                // the feedback-bar field and keeps every other field as it was. currentState and
                // commands are not used for this event.
                state {
                    copy(feedbackBarUiModel = event.feedbackBarUiModel)
                }
            }
        }
    }
}
