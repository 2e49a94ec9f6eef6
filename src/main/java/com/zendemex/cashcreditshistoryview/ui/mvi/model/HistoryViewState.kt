package com.zendemex.cashcreditshistoryview.ui.mvi.model

import com.zendemex.cashcreditshistoryview.ui.model.InvoiceBannerUiModel

/** The credits history screen: its title, the invoice banner and the body. */
data class HistoryViewState(
    val toolbarTitle: String,
    val invoiceBannerUiModel: InvoiceBannerUiModel,
    val content: ContentState,
) {
    companion object {
        val EMPTY = HistoryViewState("", InvoiceBannerUiModel.EMPTY, ContentState.Loading)
    }
}
