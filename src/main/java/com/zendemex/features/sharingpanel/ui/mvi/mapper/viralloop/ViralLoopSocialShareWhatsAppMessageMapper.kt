/*
 * Builds the WhatsApp share text: the given message, or the localized viral loop default when it
 * is null, with each [SHARE_LINK] replaced by viralLoopUrl. A template without the placeholder
 * comes back unchanged.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper.viralloop

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class ViralLoopSocialShareWhatsAppMessageMapper @Inject constructor(private val stringProvider: StringProvider) {

    fun apply(viralLoopUrl: String, whatsAppShareMessage: String?): String {
        return (
            whatsAppShareMessage ?: stringProvider.getString("hellofriends.viralLoop.socialShare.message")
            )
            .replace("[SHARE_LINK]", viralLoopUrl)
    }

    companion object
}
