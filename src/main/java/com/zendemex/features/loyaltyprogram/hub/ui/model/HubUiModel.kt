/*
 * Models the hub screen as one of three states; Content and Error both carry a toolbar, so only
 * Loading has none.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.model

sealed interface HubUiModel {
    data object Loading : HubUiModel

    data class Content(
        val toolbar: ToolbarUiModel,
        val steps: List<StepUiModel>,
    ) : HubUiModel

    data class Error(
        val toolbarUiModel: ToolbarUiModel,
        val errorUiModel: ErrorUiModel,
    ) : HubUiModel
}
