/*
 * Produces the text shared for the chosen sharing option. apply chooses the path by the type of
 * shareDetails: WithViralLoopLink goes to getViralLoopSharingDetails, and any other type goes to
 * getBauSharingDetails. Each path takes a template from the translation, or a localized default
 * when that is null, and replaces every [SHARE_LINK] with a link from shareDetails.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper.viralloop

import com.zendemex.features.sharingpanel.domain.model.SharingOptionType
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.SharingPanelRoute
import com.zendemex.route.ViralLoopSharingPanelRoute
import javax.inject.Inject

class ViralLoopSocialShareMessageMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val whatsAppMessageMapper: ViralLoopSocialShareWhatsAppMessageMapper
) {

    fun apply(
        shareDetails: ViralLoopSharingPanelRoute.ViralLoopSharingDetails,
        sharingOptionType: SharingOptionType,
        translation: SharingPanelRoute.CDPDiscountSchemeTranslation
    ): String {
        return when (shareDetails) {
            is ViralLoopSharingPanelRoute.ViralLoopSharingDetails.WithViralLoopLink -> {
                getViralLoopSharingDetails(sharingOptionType, translation, shareDetails)
            }
            else -> {
                getBauSharingDetails(translation, shareDetails)
            }
        }
    }

    private fun getViralLoopSharingDetails(
        sharingOptionType: SharingOptionType,
        translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
        shareDetails: ViralLoopSharingPanelRoute.ViralLoopSharingDetails.WithViralLoopLink
    ): String {
        // This when has no else branch, so a new SharingOptionType value stops it compiling until
        // the value gets a branch.
        return when (sharingOptionType) {
            // WhatsApp uses viralLoopSocialSharingMessage and referralLink through the WhatsApp
            // mapper, which has its own default text.
            SharingOptionType.WHATSAPP -> whatsAppMessageMapper.apply(
                viralLoopUrl = shareDetails.referralLink,
                whatsAppShareMessage = translation.viralLoopSocialSharingMessage
            )

            // Copy link and other options use socialSharingMessage with fallbackLink, not
            // referralLink. For example, the template "Try it: [SHARE_LINK]" with fallbackLink "f"
            // gives "Try it: f".
            SharingOptionType.COPY_LINK, SharingOptionType.OTHER -> {
                (
                    translation.socialSharingMessage ?: stringProvider.getString(
                        "hellofriends.sharingPanel.freebieIntoHelloShare.socialShare.message"
                    )
                    )
                    .replace("[SHARE_LINK]", shareDetails.fallbackLink)
            }
        }
    }

    /**
     * This uses the same template and default as the copy-link branch, but inserts referralLink.
     */
    private fun getBauSharingDetails(
        translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
        shareDetails: ViralLoopSharingPanelRoute.ViralLoopSharingDetails
    ): String = (
        translation.socialSharingMessage ?: stringProvider.getString(
            "hellofriends.sharingPanel.freebieIntoHelloShare.socialShare.message"
        )
        )
        .replace("[SHARE_LINK]", shareDetails.referralLink)

    companion object
}
