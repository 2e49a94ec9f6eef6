/*
 * Bundles the header, body and footer models with a progress flag into one value that describes
 * the whole sharing panel.
 */
package com.zendemex.features.sharingpanel.ui.model

data class SharingPanelDataUiModel(
    val headerUiModel: HeaderUiModel,
    val bodyUiModel: SharingPanelUiModel,
    val footerUiModel: SharingPanelFooterUiModel,
    val isInProgress: Boolean = false
) {

    companion object {
        /**
         * Built from each part's own EMPTY model, with the progress flag cleared.
         */
        val EMPTY: SharingPanelDataUiModel = SharingPanelDataUiModel(
            headerUiModel = SharingPanelHeaderUiModel.EMPTY,
            bodyUiModel = SharingPanelUiModel.EMPTY,
            footerUiModel = SharingPanelFooterUiModel.EMPTY,
            isInProgress = false
        )
    }
}
