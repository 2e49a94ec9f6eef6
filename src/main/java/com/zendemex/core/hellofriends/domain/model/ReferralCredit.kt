package com.zendemex.core.hellofriends.domain.model

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country

/**
 * The credit a customer earns for a friend's first box ([discountCredit], whole currency units of
 * [country]).
 */
data class ReferralCredit(
    val discountCredit: Int,
    val country: Country,
) {
    fun getFormattedAmount(): String = country.formatMoney(discountCredit, true)

    companion object {
        /**
         * No credit known: zero in no country.
         */
        val EMPTY = ReferralCredit(0, Country("", "", ""))
    }
}
