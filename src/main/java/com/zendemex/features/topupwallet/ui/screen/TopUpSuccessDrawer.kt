package com.zendemex.features.topupwallet.ui.screen

import androidx.compose.runtime.Composable
import com.zendemex.features.topupwallet.ui.model.TopUpStatusDrawerUiModel

/** The top-up went through and the credits are in the wallet. */
@Composable
fun TopUpSuccessDrawer(
    viewModel: TopUpStatusDrawerUiModel,
    onPrimaryButtonClick: () -> Unit,
) {
    TopUpStatusDrawer(model = viewModel, testTag = "TOP_UP_SUCCESS_DRAWER", onButtonClick = onPrimaryButtonClick, secondary = false)
}
