/*
 * Holds the immutable state of the sharing panel screen. It carries the display models, which
 * screen variant is shown, the route inputs used to build shares, and flags for the keyboard,
 * share sheets, success popup and navigation. Being a data class, a new state comes from copy with
 * only the changed fields. EMPTY supplies the starting value.
 */
package com.zendemex.features.sharingpanel.ui.mvi.model

import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.features.sharingpanel.ui.model.SharingPanelDataUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelSuccessUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelVariationUiModel
import com.zendemex.features.sharingpanel.ui.model.viralloop.ViralLoopWhatsAppLaunchData
import com.zendemex.route.SharingPanelRoute

data class SharingPanelState(
    val uiModel: SharingPanelDataUiModel,
    val successUiModel: SharingPanelSuccessUiModel,
    val variationUiModel: SharingPanelVariationUiModel,
    val screen: Screen,
    val entryPointSource: SharingPanelRoute.EntryPointSource,
    val shareDetails: ShareDetails,
    val translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
    val challengeSource: SharingPanelRoute.SharingChallenge = SharingPanelRoute.SharingChallenge.EmptyChallenge,
    val sharesLeft: Int? = null,
    val shouldDismissSuccessPopup: Boolean = false,
    private val shouldNavigateToUpcomingMeals: Boolean = false,
    val closeKeyboard: Boolean = false,
    val openSocialSharingSheet: Boolean = false,
    val openViralLoopSocialSharingSheet: Boolean = false,
    val numberOfInvitesSent: Int = -1,
    val whatsappLaunchData: ViralLoopWhatsAppLaunchData? = null,
    val copyToClipboardMessage: String?,
    val shareViaSMSText: String?
) {
    enum class Screen {
        BLANK,
        FREEBIE,
        HELLO_SHARE,
        FREEBIE_SUCCESS,
        HELLO_SHARE_SUCCESS,
    }

    companion object {
        /**
         * EMPTY sets only the required fields, with the BLANK screen and the Disabled variation.
         * Every other field keeps its default, for example sharesLeft null, numberOfInvitesSent -1
         * and all flags false.
         */
        val EMPTY =
            SharingPanelState(
                uiModel = SharingPanelDataUiModel.EMPTY,
                successUiModel = SharingPanelSuccessUiModel.EMPTY,
                variationUiModel = SharingPanelVariationUiModel.Disabled,
                screen = Screen.BLANK,
                entryPointSource = SharingPanelRoute.EntryPointSource.EMPTY,
                shareDetails = ShareDetails.EMPTY,
                translation = SharingPanelRoute.CDPDiscountSchemeTranslation.EMPTY,
                copyToClipboardMessage = null,
                shareViaSMSText = null
            )
    }
}
