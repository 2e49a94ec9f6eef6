package com.zendemex.features.topupwallet.ui.screen

import androidx.compose.runtime.Composable
import com.zendemex.features.topupwallet.ui.model.TopUpStatusDrawerUiModel

/** The payment provider has not confirmed the top-up yet. */
@Composable
fun TopUpWalletPendingDrawer(
    viewModel: TopUpStatusDrawerUiModel,
    onSecondaryButtonClick: () -> Unit,
) {
    TopUpStatusDrawer(model = viewModel, testTag = "TOP_UP_PENDING_DRAWER", onButtonClick = onSecondaryButtonClick, secondary = true)
}
