package com.zendemex.core.cash.credits.card.api.ui.model

/** How adding funds (a top-up) from the cash-credit card ended. */
sealed class AddFundsResult {
    data object Success : AddFundsResult()
    data object Pending : AddFundsResult()
    data class Failed(val reason: String) : AddFundsResult()
    data object Cancelled : AddFundsResult()
}
