/*
 * Holds everything the viral-loop sharing panel needs in one immutable snapshot: the panel's UI
 * model, the entry point, the share details, the discount translation and optional launch data.
 * EMPTY gives a placeholder value before real data arrives.
 */
package com.zendemex.features.sharingpanel.ui.mvi.model.viralloop

import com.zendemex.features.sharingpanel.ui.model.viralloop.ViralLoopSharingOptionLaunchData
import com.zendemex.features.sharingpanel.ui.model.viralloop.ViralLoopSharingPanelUiModel
import com.zendemex.route.SharingPanelRoute
import com.zendemex.route.ViralLoopSharingPanelRoute

data class ViralLoopSharingPanelState(
    val uiModel: ViralLoopSharingPanelUiModel,
    val entryPointSource: ViralLoopSharingPanelRoute.EntryPointSource,
    val shareDetails: ViralLoopSharingPanelRoute.ViralLoopSharingDetails,
    val translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
    val launchData: ViralLoopSharingOptionLaunchData?
) {
    companion object {
        /**
         * Built from each field type's own EMPTY value, so every field holds a non-null
         * placeholder except launchData.
         */
        val EMPTY: ViralLoopSharingPanelState = ViralLoopSharingPanelState(
            uiModel = ViralLoopSharingPanelUiModel.EMPTY,
            entryPointSource = ViralLoopSharingPanelRoute.EntryPointSource.EMPTY,
            shareDetails = ViralLoopSharingPanelRoute.ViralLoopSharingDetails.EMPTY,
            translation = SharingPanelRoute.CDPDiscountSchemeTranslation.EMPTY,
            launchData = null
        )
    }
}
