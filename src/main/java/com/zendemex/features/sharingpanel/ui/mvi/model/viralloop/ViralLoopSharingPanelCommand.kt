/*
 * Describes the work that can be requested of the viral-loop sharing panel as a closed hierarchy,
 * so a `when` over it can be exhaustive. Two commands drive the panel itself: loading initial data
 * and acting on a chosen sharing option. The nested Analytics branch groups the tracking requests,
 * and each one is tagged with the entry point source.
 */
package com.zendemex.features.sharingpanel.ui.mvi.model.viralloop

import com.zendemex.features.sharingpanel.domain.model.SharingOptionType
import com.zendemex.route.SharingPanelRoute
import com.zendemex.route.ViralLoopSharingPanelRoute

sealed class ViralLoopSharingPanelCommand {

    /**
     * The title is nullable, so loading has to handle the case where no title is given.
     */
    data class LoadInitialData(
        val viralLoopTitle: String?
    ) : ViralLoopSharingPanelCommand()

    data class SharingOptionClicked(
        val sharingOptionType: SharingOptionType,
        val shareDetails: ViralLoopSharingPanelRoute.ViralLoopSharingDetails,
        val translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
    ) : ViralLoopSharingPanelCommand()

    sealed class Analytics : ViralLoopSharingPanelCommand() {

        data class SharingPanelOpened(
            val entryPointSource: ViralLoopSharingPanelRoute.EntryPointSource
        ) : Analytics()

        data class SharingPanelClosed(
            val entryPointSource: ViralLoopSharingPanelRoute.EntryPointSource
        ) : Analytics()

        /**
         * Shares its simple name with the top-level SharingOptionClicked, so write it as
         * Analytics.SharingOptionClicked to avoid picking the wrong one.
         */
        data class SharingOptionClicked(
            val entryPointSource: ViralLoopSharingPanelRoute.EntryPointSource,
            val type: SharingOptionType,
            val shareDetails: ViralLoopSharingPanelRoute.ViralLoopSharingDetails
        ) : Analytics()

        data class SocialSheetTarget(
            val entryPointSource: ViralLoopSharingPanelRoute.EntryPointSource,
            val shareDetails: ViralLoopSharingPanelRoute.ViralLoopSharingDetails,
            val target: String
        ) : Analytics()
    }
}
