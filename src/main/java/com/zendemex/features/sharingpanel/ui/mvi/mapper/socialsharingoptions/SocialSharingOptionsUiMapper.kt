/*
 * Assembles the social sharing options model. The title, copy-link and WhatsApp entries are handed
 * to their own injected mappers, and the other-methods entry is built here. The delegates' null
 * fallback and EMPTY rules therefore carry through unchanged into the combined model.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper.socialsharingoptions

import com.zendemex.features.sharingpanel.R
import com.zendemex.features.sharingpanel.ui.model.socialsharingoptions.SharingOptionUiModel
import com.zendemex.features.sharingpanel.ui.model.socialsharingoptions.SocialSharingOptionsUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class SocialSharingOptionsUiMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val titleMapper: SocialSharingOptionsTitleUiMapper,
    private val copyLinkOptionMapper: SocialSharingOptionsCopyLinkUiMapper,
    private val whatsAppOptionMapper: SocialSharingOptionsWhatsAppUiMapper
) {

    /**
     * Only the copy-link and WhatsApp entries depend on the flags. otherMethodsOption is built on
     * every call, so that entry is always present whatever the arguments.
     */
    fun apply(viralLoopTitle: String?, shouldShowCopyLink: Boolean, shouldShowWhatsAppIcon: Boolean) =
        SocialSharingOptionsUiModel(
            title = titleMapper.apply(viralLoopTitle),
            copyLinkOption = copyLinkOptionMapper.apply(shouldShowCopyLink),
            whatsAppOption = whatsAppOptionMapper.apply(shouldShowWhatsAppIcon),
            otherMethodsOption = getOtherMethodsOption()
        )

    private fun getOtherMethodsOption() = SharingOptionUiModel(
        icon = R.drawable.ic_viral_loop_others_48,
        title = stringProvider.getString("hellofriends.viralLoop.sharingOption.others")
    )
}
