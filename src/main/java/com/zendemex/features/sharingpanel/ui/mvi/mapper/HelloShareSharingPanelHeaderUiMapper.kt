/*
 * Produces header models for the HelloShare panel. The plain header has an optional custom title.
 * The viral-loop header pairs social sharing options from the delegated mapper with an email
 * title. In both cases a null title falls back to a localised default string.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper

import com.zendemex.features.sharingpanel.ui.model.SharingPanelHeaderUiModel
import com.zendemex.features.sharingpanel.ui.model.ViralLoopSharingPanelHeaderUiModel
import com.zendemex.features.sharingpanel.ui.mvi.mapper.socialsharingoptions.SocialSharingOptionsUiMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloShareSharingPanelHeaderUiMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val socialSharingOptionsMapper: SocialSharingOptionsUiMapper,
) {

    fun getHeader(title: String?) = SharingPanelHeaderUiModel(
        title = title ?: stringProvider.getString("hellofriends.sharingPanel.helloShare.title"),
    )

    fun getViralLoopHeader(
        viralLoopTitle: String?,
        viralLoopEmailTitle: String?,
        shouldShowCopyLink: Boolean,
        isWhatsAppInstalled: Boolean,
    ): ViralLoopSharingPanelHeaderUiModel {
        // Whether WhatsApp is installed is passed as the flag for showing its icon, so that option
        // follows the app's presence on the device.
        return ViralLoopSharingPanelHeaderUiModel(
            socialSharing = socialSharingOptionsMapper.apply(
                viralLoopTitle = viralLoopTitle,
                shouldShowCopyLink = shouldShowCopyLink,
                shouldShowWhatsAppIcon = isWhatsAppInstalled,
            ),
            emailTitle = viralLoopEmailTitle ?: stringProvider.getString("hellofriends.viralLoop.email.title"),
        )
    }

    companion object
}
