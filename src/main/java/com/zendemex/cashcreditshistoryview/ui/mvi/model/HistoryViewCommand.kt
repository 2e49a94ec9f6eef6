/*
 * Work the reducer asks the middlewares for: loading the history, or analytics.
 */
package com.zendemex.cashcreditshistoryview.ui.mvi.model

sealed class HistoryViewCommand {
    data object LoadInitialData : HistoryViewCommand()

    sealed class Analytics : HistoryViewCommand() {
        data object OpenScreen : Analytics()
    }
}
