package com.zendemex.core.cash.credits.card.api.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.cash.credits.card.api.ui.model.AddFundsResult

/** Draws the customer's cash-credit balance card; [onResult] hears how an add-funds flow ended. */
interface CashBalanceInfoComposableProvider {
    @Composable
    fun Provide(modifier: Modifier, onResult: (AddFundsResult) -> Unit)
}
