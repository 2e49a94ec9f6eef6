/*
 * Events of the history screen, split so that the reducer can dispatch by type. Ui events come
 * from the fragment, and Internal events come from the middlewares.
 */
package com.zendemex.cashcreditshistoryview.ui.mvi.model

import com.zendemex.cashcreditshistoryview.ui.model.EmptyHistoryUiModel
import com.zendemex.cashcreditshistoryview.ui.model.HistoryErrorUiModel
import com.zendemex.cashcreditshistoryview.ui.model.TransactionUiModel

sealed class HistoryViewEvent {

    sealed class Ui : HistoryViewEvent() {
        data object Init : Ui()
    }

    sealed class Internal : HistoryViewEvent() {
        /**
         * The three load outcomes share title, so the reducer can set the toolbar from any of
         * them.
         */
        sealed class InitialDataLoaded(open val title: String) : Internal() {
            data class HistoryList(override val title: String, val transactionList: TransactionUiModel) :
                InitialDataLoaded(title)

            data class EmptyHistory(override val title: String, val emptyHistory: EmptyHistoryUiModel) :
                InitialDataLoaded(title)

            data class HistoryFailure(override val title: String, val historyErrorItem: HistoryErrorUiModel) :
                InitialDataLoaded(title)
        }
    }
}
