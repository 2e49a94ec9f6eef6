package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.runtime.Composable
import com.zendemex.features.loyaltyprogram.hub.ui.model.ToolbarUiModel

/**
 * The hub's header in the Factor look: the same header, in the colours the model gives.
 */
@Composable
internal fun FactorLoyaltyToolbar(
    toolbarUiModel: ToolbarUiModel,
    onAboutClick: () -> Unit,
) = ZendeMexLoyaltyToolbar(toolbarUiModel = toolbarUiModel, onAboutClick = onAboutClick)
