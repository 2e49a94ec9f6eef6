/*
 * Builds the initial viral loop sharing panel model by wrapping the social sharing options from
 * SocialSharingOptionsUiMapper.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper.viralloop

import com.zendemex.features.sharingpanel.ui.model.viralloop.ViralLoopSharingPanelUiModel
import com.zendemex.features.sharingpanel.ui.mvi.mapper.socialsharingoptions.SocialSharingOptionsUiMapper
import javax.inject.Inject

class ViralLoopInitialDataMapper @Inject constructor(private val socialSharingOptionsMapper: SocialSharingOptionsUiMapper) {

    /**
     * The WhatsApp flag is fixed to true, so the WhatsApp option is always present. Only the title
     * and the copy-link entry vary with the arguments.
     */
    fun apply(viralLoopTitle: String?, shouldShowCopyLink: Boolean) =
        ViralLoopSharingPanelUiModel(
            socialSharing = socialSharingOptionsMapper.apply(viralLoopTitle, shouldShowCopyLink, true)
        )
}
