/*
 * Shows the cash credit card from a Hilt-provided view model and hands that model's navigation
 * events to the route coordinator. The UI model is collected as state, and CashCreditInfo is drawn
 * only once it differs from EMPTY, so nothing renders before data arrives. History clicks go
 * straight back to the view model.
 */
package com.zendemex.core.cash.credits.card.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel

import com.zendemex.core.cash.credits.card.api.ui.model.AddFundsResult
import com.zendemex.core.cash.credits.card.api.ui.view.CashBalanceInfoComposableProvider
import com.zendemex.core.cash.credits.card.ui.CashBalanceInfoViewModel
import com.zendemex.core.cash.credits.card.ui.model.CashBalanceInfoUiModel
import com.zendemex.navigation.RouteCoordinator

class DefaultCashBalanceInfoComposableProvider(
    private val routeCoordinator: RouteCoordinator
) : CashBalanceInfoComposableProvider {

    @Composable
    override fun Provide(modifier: Modifier, onResult: (AddFundsResult) -> Unit) {
        val viewModel: CashBalanceInfoViewModel = hiltViewModel()
        val uiModel by viewModel.cashBalanceInfoUiModel.collectAsState()

        // Keyed on the view model, so collection starts once, survives recomposition and is
        // cancelled when this leaves composition.
        LaunchedEffect(key1 = viewModel) {
            viewModel.navigationEvent.collect {
                routeCoordinator.navigateTo(it)
            }
        }

        if (uiModel != CashBalanceInfoUiModel.EMPTY) {
            Box(modifier = modifier) {
                CashCreditInfo(
                    uiModel = uiModel,
                    onHistoryButtonClick = viewModel::onHistoryClick
                )
            }
        }
    }
}
