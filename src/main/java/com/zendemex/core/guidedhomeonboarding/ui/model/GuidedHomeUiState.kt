/*
 * Screen state is either Loading or Content wrapping a built GuidedHomeUiModel.
 */
package com.zendemex.core.guidedhomeonboarding.ui.model

public sealed class GuidedHomeUiState {
    public data object Loading : GuidedHomeUiState()

    public data class Content(val model: GuidedHomeUiModel) : GuidedHomeUiState()
}
