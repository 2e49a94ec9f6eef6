package com.zendemex.core.cash.credits.card.ui.model

/** The cash-credit card: its heading, the balance, what a screen reader says and the action's label. */
data class CashBalanceInfoUiModel(
    val header: String,
    val balanceAmount: String,
    val accessibilityDescription: String,
    val action: String,
) {
    companion object {
        val EMPTY = CashBalanceInfoUiModel("", "", "", "")
    }
}
