package com.zendemex.core.hellofriends.domain.model

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country

/**
 * A referral money amount in whole currency units of [country] (e.g. 40 is a 40 dollar credit).
 */
data class ReferralAmount(
    val amount: Int,
    val country: Country,
) {
    /**
     * The amount in the country's currency and number style, e.g. "$40.00".
     */
    fun getFormattedAmount(): String = country.formatMoney(amount, true)
}
