/*
 * Shows the processing status model through the shared status drawer.
 */
package com.zendemex.features.topupwallet.ui.screen

import androidx.compose.runtime.Composable
import com.zendemex.features.topupwallet.ui.model.TopUpStatusDrawerUiModel

/** An earlier top-up is still being processed. */
@Composable
fun TopUpProcessingDrawer(
    viewModel: TopUpStatusDrawerUiModel,
    onPrimaryButtonClick: () -> Unit,
) {
    // Uses the primary style; its button is tagged TOP_UP_PROCESSING_DRAWER_BUTTON.
    TopUpStatusDrawer(model = viewModel, testTag = "TOP_UP_PROCESSING_DRAWER", onButtonClick = onPrimaryButtonClick, secondary = false)
}
