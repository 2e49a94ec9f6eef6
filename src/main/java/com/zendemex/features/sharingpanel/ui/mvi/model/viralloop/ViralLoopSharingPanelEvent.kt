/*
 * Models input to the viral-loop sharing panel as a closed hierarchy with two branches. Ui events
 * are raised from the screen. Internal events carry results back, such as the built UI model or
 * the data needed to launch a sharing option. Because the hierarchy is sealed, any handler that
 * matches on it must cover every case.
 */
package com.zendemex.features.sharingpanel.ui.mvi.model.viralloop

import com.zendemex.features.sharingpanel.domain.model.SharingOptionType
import com.zendemex.features.sharingpanel.ui.model.viralloop.ViralLoopSharingOptionLaunchData
import com.zendemex.features.sharingpanel.ui.model.viralloop.ViralLoopSharingPanelUiModel
import com.zendemex.route.SharingPanelRoute
import com.zendemex.route.ViralLoopSharingPanelRoute

sealed class ViralLoopSharingPanelEvent {

    sealed class Ui : ViralLoopSharingPanelEvent() {

        data class Init(
            val source: ViralLoopSharingPanelRoute.EntryPointSource,
            val shareDetails: ViralLoopSharingPanelRoute.ViralLoopSharingDetails,
            val translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
        ) : Ui()

        /**
         * Carries only the option type. The share details and translation that the matching
         * commands need are not part of this event; only Init holds them.
         */
        data class SharingOptionClicked(val type: SharingOptionType) : Ui()

        data object SharingOptionLaunched : Ui()

        data class SocialSheetTarget(val target: String) : Ui()

        data object SharingPanelClosed : Ui()

    }

    sealed class Internal : ViralLoopSharingPanelEvent() {

        data class InitialDataLoaded(
            val uiModel: ViralLoopSharingPanelUiModel
        ) : Internal()

        data class LaunchSharingOption(
            val launchData: ViralLoopSharingOptionLaunchData
        ) : Internal()
    }
}
