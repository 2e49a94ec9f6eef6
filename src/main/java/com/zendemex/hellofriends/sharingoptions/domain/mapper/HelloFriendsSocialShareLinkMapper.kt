/*
 * Builds the text of a social share message from a template and a share link configuration. The
 * caller's flag picks one of two template paths. Each path uses the translation's
 * socialSharingMessage when it is present and otherwise a localised fallback string. The bracketed
 * placeholders are then replaced with the configuration's values. The two private builders do the
 * same lookup, but they use different fallback keys and different placeholder sets.
 */
package com.zendemex.hellofriends.sharingoptions.domain.mapper

import com.zendemex.core.hellofriends.domain.model.HelloShareLinkConfiguration
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloFriendsSocialShareLinkMapper @Inject constructor(
    private val stringProvider: StringProvider
) {
    /**
     * A true flag takes the freebie path, which fills only the promo code and the link. A false
     * flag also fills the discount.
     */
    fun apply(
        helloShareLinkConfiguration: HelloShareLinkConfiguration,
        isFreebieIntoHelloShareEnabled: Boolean,
        referralTranslation: CDPDiscountSchemeTranslation
    ): String =
        if (isFreebieIntoHelloShareEnabled) {
            getSharingMessageForFreebieIntoHelloShare(helloShareLinkConfiguration, referralTranslation)
        } else {
            getSharingMessageForHelloShare(helloShareLinkConfiguration, referralTranslation)
        }

    private fun getSharingMessageForFreebieIntoHelloShare(
        helloShareLinkConfiguration: HelloShareLinkConfiguration,
        referralTranslation: CDPDiscountSchemeTranslation
    ): String {
        // The fallback string is fetched even when the translation supplies its own message,
        // because the elvis operator below needs it ready.
        val fallbackMessage =
            stringProvider.getString("hellofriends.sharingPanel.freebieIntoHelloShare.socialShare.message")
        val defaultMessage = when (referralTranslation) {
            is CDPDiscountSchemeTranslation.Data -> referralTranslation.sharingPanel.socialSharingMessage
                ?: fallbackMessage
            CDPDiscountSchemeTranslation.NoData -> fallbackMessage
        }

        // String.replace swaps every literal occurrence, and a token missing from the template is
        // simply left out. For example, "Use [PROMO_CODE]: [SHARE_LINK]" with promo code ABC and
        // link L gives "Use ABC: L". This path never fills [DISCOUNT], so that token would stay as
        // it is in the text.
        return defaultMessage.replace(
            promoCodeIdentifier,
            helloShareLinkConfiguration.promoCode
        ).replace(
            shareLinkIdentifier,
            helloShareLinkConfiguration.referralLink
        )
    }

    private fun getSharingMessageForHelloShare(
        helloShareLinkConfiguration: HelloShareLinkConfiguration,
        referralTranslation: CDPDiscountSchemeTranslation
    ): String {
        val fallbackMessage = stringProvider.getString("hellofriends.sharingPanel.helloShare.socialShare.message")
        val customMessage = when (referralTranslation) {
            is CDPDiscountSchemeTranslation.Data -> referralTranslation.sharingPanel.socialSharingMessage
                ?: fallbackMessage
            CDPDiscountSchemeTranslation.NoData -> fallbackMessage
        }
        // Here the discount's formatted amount fills [DISCOUNT] before the promo code and the link
        // are filled.
        return customMessage.replace(
            dicountDisplayIdentifier,
            helloShareLinkConfiguration.discount.getFormattedAmount()
        ).replace(
            promoCodeIdentifier,
            helloShareLinkConfiguration.promoCode
        ).replace(
            shareLinkIdentifier,
            helloShareLinkConfiguration.referralLink
        )
    }

    /**
     * The tokens are matched exactly, brackets and case included, so a template must spell them
     * the same way.
     */
    companion object {
        private const val dicountDisplayIdentifier: String = "[DISCOUNT]"
        private const val promoCodeIdentifier: String = "[PROMO_CODE]"
        private const val shareLinkIdentifier: String = "[SHARE_LINK]"
    }
}
