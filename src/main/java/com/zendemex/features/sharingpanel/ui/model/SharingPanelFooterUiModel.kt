package com.zendemex.features.sharingpanel.ui.model

/**
 * The sharing panel's footer: a line of text and the button that opens the other ways to share.
 */
data class SharingPanelFooterUiModel(
    val title: String,
    val ctaText: String,
) {
    companion object {
        val EMPTY = SharingPanelFooterUiModel(title = "", ctaText = "")
    }
}
