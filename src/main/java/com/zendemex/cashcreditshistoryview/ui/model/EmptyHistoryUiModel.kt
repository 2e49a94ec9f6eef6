package com.zendemex.cashcreditshistoryview.ui.model

/** What the history shows when the customer has no credit movements yet. */
data class EmptyHistoryUiModel(val title: String, val subtitle: String)
