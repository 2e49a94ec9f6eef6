package com.zendemex.core.hellofriends.domain.model

import com.zendemex.country.api.model.Country

/**
 * The link a customer shares: the friend's [discount], the customer's [promoCode] and the
 * [referralLink] itself, either shortened or the long referral link.
 */
sealed class HelloShareLinkConfiguration(
    open val discount: ReferralAmount,
    open val promoCode: String,
    open val referralLink: String,
) {
    data class ShortLinkConfiguration(
        override val discount: ReferralAmount,
        override val promoCode: String,
        override val referralLink: String,
    ) : HelloShareLinkConfiguration(discount, promoCode, referralLink)

    data class LongLinkConfiguration(
        override val discount: ReferralAmount,
        override val promoCode: String,
        override val referralLink: String,
    ) : HelloShareLinkConfiguration(discount, promoCode, referralLink)

    companion object {
        /**
         * No link yet: a long link with no amount, code or URL.
         */
        val EMPTY: HelloShareLinkConfiguration = LongLinkConfiguration(
            discount = ReferralAmount(0, Country("", "", "")),
            promoCode = "",
            referralLink = "",
        )
    }
}
