/*
 * Builds the two share-link configuration variants from the same inputs. Each pairs the credit
 * value with the country as a ReferralAmount and carries the discount code as the promo code. The
 * builders differ only in how the referral link is handled, and neither keeps any state between
 * calls.
 */
package com.zendemex.core.hellofriends.domain.model.mapper

import com.zendemex.core.hellofriends.domain.model.HelloShareLinkConfiguration
import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.country.api.model.Country
import javax.inject.Inject

class HelloShareLinkConfigurationMapper @Inject constructor(
    private val longReferralLinkMapper: HelloFriendsLongReferralLinkMapper,
) {

    /**
     * Stores referralLink exactly as given, with no mapping applied.
     */
    fun withShortLink(
        shareCreditConfigurationValue: Int,
        discountCode: String,
        country: Country,
        referralLink: String,
    ): HelloShareLinkConfiguration.ShortLinkConfiguration {
        return HelloShareLinkConfiguration.ShortLinkConfiguration(
            discount = ReferralAmount(
                amount = shareCreditConfigurationValue,
                country = country,
            ),
            promoCode = discountCode,
            referralLink = referralLink,
        )
    }

    fun withLongLink(
        shareCreditConfigurationValue: Int,
        discountCode: String,
        country: Country,
        referralLink: String,
    ): HelloShareLinkConfiguration.LongLinkConfiguration {
        // Unlike withShortLink, the referral link first goes through the injected long-link
        // mapper, and only that mapper's result is stored.
        return HelloShareLinkConfiguration.LongLinkConfiguration(
            discount = ReferralAmount(
                amount = shareCreditConfigurationValue,
                country = country,
            ),
            promoCode = discountCode,
            referralLink = longReferralLinkMapper.apply(referralLink),
        )
    }
}
