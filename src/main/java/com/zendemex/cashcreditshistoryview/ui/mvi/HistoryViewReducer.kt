/*
 * Reduces the history screen's events. The UI's Init only issues commands and leaves the state as
 * it is. Each loaded result sets the toolbar title and swaps the body for a list, an empty message
 * or an error. No event handled here changes the invoice banner, so it stays as
 * HistoryViewState.EMPTY set it.
 */
package com.zendemex.cashcreditshistoryview.ui.mvi

import com.zendemex.cashcreditshistoryview.ui.mvi.model.ContentState
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewCommand
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewEvent
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/** Opening the history loads it and tracks the screen; the loaded history replaces the spinner. */
internal class HistoryViewReducer : ScreenDslReducer<
    HistoryViewEvent, HistoryViewEvent.Ui, HistoryViewEvent.Internal, HistoryViewState, HistoryViewCommand,
    >(HistoryViewEvent.Ui::class, HistoryViewEvent.Internal::class) {

    override fun Result.ui(event: HistoryViewEvent.Ui) {
        when (event) {
            // Loading and open-screen tracking start together from the one Init event, so opening
            // the screen twice loads and tracks twice.
            HistoryViewEvent.Ui.Init -> commands {
                +HistoryViewCommand.LoadInitialData
                +HistoryViewCommand.Analytics.OpenScreen
            }
        }
    }

    override fun Result.internal(event: HistoryViewEvent.Internal) {
        // Every outcome carries a title, so the toolbar gets one even when the history is empty or
        // failed to load.
        when (event) {
            is HistoryViewEvent.Internal.InitialDataLoaded.HistoryList ->
                state { copy(toolbarTitle = event.title, content = ContentState.List(event.transactionList)) }
            is HistoryViewEvent.Internal.InitialDataLoaded.EmptyHistory ->
                state { copy(toolbarTitle = event.title, content = ContentState.Empty(event.emptyHistory)) }
            is HistoryViewEvent.Internal.InitialDataLoaded.HistoryFailure ->
                state { copy(toolbarTitle = event.title, content = ContentState.Error(event.historyErrorItem)) }
        }
    }
}
