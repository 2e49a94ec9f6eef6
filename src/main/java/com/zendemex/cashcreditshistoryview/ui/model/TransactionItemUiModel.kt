package com.zendemex.cashcreditshistoryview.ui.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * One row of the credits history: what happened ([title], may hold <b> markup), when, the signed
 * amount in its colour and style, the invoice button's text (empty: none) and the issuer tag.
 */
data class TransactionItemUiModel(
    val title: String,
    val formattedDate: String,
    val formattedAmount: String,
    val color: Color,
    val textStyle: TextStyle,
    val invoiceButton: String = "",
    val issuerTagLabel: String = "",
    val issuerTagAccessibilityLabel: String = "",
)
