package com.zendemex.cashcreditshistoryview.ui.model

/** The credits history list: its rows, newest first, under a heading ([finalBalance]). */
data class TransactionUiModel(
    val transactionItems: List<TransactionItemUiModel>,
    val finalBalance: String,
)
