/*
 * Wraps the social sharing options as the panel's display model; EMPTY wraps
 * SocialSharingOptionsUiModel.EMPTY, so titles are empty and icons are -1.
 */
package com.zendemex.features.sharingpanel.ui.model.viralloop

import com.zendemex.features.sharingpanel.ui.model.socialsharingoptions.SocialSharingOptionsUiModel

data class ViralLoopSharingPanelUiModel(
    val socialSharing: SocialSharingOptionsUiModel,
) {
    companion object {
        val EMPTY = ViralLoopSharingPanelUiModel(SocialSharingOptionsUiModel.EMPTY)
    }
}
