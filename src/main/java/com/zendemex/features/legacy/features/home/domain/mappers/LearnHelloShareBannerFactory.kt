/*
 * Builds the referral top banner by combining a base banner with a title, a message and a
 * formatted credit amount. The text comes from the referral translation when present and otherwise
 * from fixed key strings, and the money is formatted with the referral's own country.
 */
package com.zendemex.features.legacy.features.home.domain.mappers

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import javax.inject.Inject

class LearnHelloShareBannerFactory @Inject constructor() {

    /**
     * The title and message are resolved before the amount is formatted, and the base banner is
     * passed as is to HomeBannerRaw.getLearnHelloShareBanner.
     */
    fun apply(banner: HomeBannerRaw, referralCredit: ReferralCredit, referralTranslation: CDPDiscountSchemeTranslation): HomeBannerRaw {
        val title = getTitle(referralTranslation)
        val message = getMessage(referralTranslation)

        val formattedAmount = referralCredit.country.formatMoney(referralCredit.discountCredit, true)
        return HomeBannerRaw.getLearnHelloShareBanner(banner, title, message, formattedAmount)
    }

    /**
     * Data with a null title and NoData both fall back to LEARN_HELLO_SHARE_TITLE; getMessage
     * applies the same rule to description.
     */
    private fun getTitle(cdpTranslation: CDPDiscountSchemeTranslation) = when (cdpTranslation) {
        is CDPDiscountSchemeTranslation.Data -> cdpTranslation.topBanner.title ?: LEARN_HELLO_SHARE_TITLE
        CDPDiscountSchemeTranslation.NoData -> LEARN_HELLO_SHARE_TITLE
    }

    private fun getMessage(cdpTranslation: CDPDiscountSchemeTranslation) = when (cdpTranslation) {
        is CDPDiscountSchemeTranslation.Data -> cdpTranslation.topBanner.description ?: LEARN_HELLO_SHARE_MESSAGE
        CDPDiscountSchemeTranslation.NoData -> LEARN_HELLO_SHARE_MESSAGE
    }

    companion object {
        private const val LEARN_HELLO_SHARE_TITLE = "home.topBanner.helloShare.header"
        private const val LEARN_HELLO_SHARE_MESSAGE = "home.topBanner.helloShare.body"
    }
}
