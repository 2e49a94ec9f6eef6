/*
 * Maps the WhatsApp flag to a sharing option. True gives the WhatsApp icon with its localized
 * title, and false gives SharingOptionUiModel.EMPTY.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper.socialsharingoptions

import com.zendemex.features.sharingpanel.R
import com.zendemex.features.sharingpanel.ui.model.socialsharingoptions.SharingOptionUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class SocialSharingOptionsWhatsAppUiMapper @Inject constructor(private val stringProvider: StringProvider) {

    fun apply(shouldShowWhatsAppIcon: Boolean): SharingOptionUiModel {
        return if (shouldShowWhatsAppIcon) {
            SharingOptionUiModel(
                icon = R.drawable.ic_viral_loop_whatsapp_48,
                title = stringProvider.getString("hellofriends.viralLoop.sharingOption.whatsapp")
            )
        } else {
            // This is the same EMPTY fallback as in the copy-link mapper, so a hidden option is
            // still a non-null model.
            SharingOptionUiModel.EMPTY
        }
    }
}
