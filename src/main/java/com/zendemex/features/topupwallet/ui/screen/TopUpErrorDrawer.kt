package com.zendemex.features.topupwallet.ui.screen

import androidx.compose.runtime.Composable
import com.zendemex.features.topupwallet.ui.model.TopUpStatusDrawerUiModel

/** The top-up could not be made (e.g. the payment was declined). */
@Composable
fun TopUpErrorDrawer(
    viewModel: TopUpStatusDrawerUiModel,
    onPrimaryButtonClick: () -> Unit,
) {
    TopUpStatusDrawer(model = viewModel, testTag = "TOP_UP_ERROR_DRAWER", onButtonClick = onPrimaryButtonClick, secondary = false)
}
