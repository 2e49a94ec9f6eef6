package com.zendemex.features.legacy.features.ultimateunpause.success.ui.models

/** The texts of the thanks for unpausing a week. */
data class UltimateUnpauseSuccessUiModel(
    val title: String,
    val description: String,
    val buttonText: String,
    val cutoffText: String,
) {
    companion object {
        val EMPTY = UltimateUnpauseSuccessUiModel("", "", "", "")
    }
}
