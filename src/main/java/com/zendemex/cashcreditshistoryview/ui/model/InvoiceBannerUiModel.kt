package com.zendemex.cashcreditshistoryview.ui.model

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant

/** The banner about an invoice request (empty message: none). */
data class InvoiceBannerUiModel(
    val message: String,
    val variant: ZestFeedbackBarVariant,
) {
    companion object {
        val EMPTY = InvoiceBannerUiModel("", ZestFeedbackBarVariant.Neutral)
    }
}
