/*
 * The four bodies of the history screen, starting on Loading, then one of the three load outcomes.
 */
package com.zendemex.cashcreditshistoryview.ui.mvi.model

import com.zendemex.cashcreditshistoryview.ui.model.EmptyHistoryUiModel
import com.zendemex.cashcreditshistoryview.ui.model.HistoryErrorUiModel
import com.zendemex.cashcreditshistoryview.ui.model.TransactionUiModel

/** What the history body shows. */
sealed class ContentState {
    data object Loading : ContentState()
    /**
     * Inside this class the name List means this case and hides kotlin.collections.List.
     */
    data class List(val uiModel: TransactionUiModel) : ContentState()
    data class Empty(val uiModel: EmptyHistoryUiModel) : ContentState()
    data class Error(val uiModel: HistoryErrorUiModel) : ContentState()
}
