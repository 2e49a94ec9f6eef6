package com.zendemex.cashcreditshistoryview.ui.model

/** What the history shows when it could not be loaded. */
data class HistoryErrorUiModel(val title: String, val subtitle: String)
