/*
 * Turns an ApplyAdditionalVoucherResult into the message shown to the customer. A success with a
 * fixed or percentage value fills the applied string's placeholder with the formatted amount.
 * Every other result picks a fixed string by key.
 */
package com.zendemex.domain.customerwallet.mapper

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import com.zendemex.domain.voucher.model.ApplyAdditionalVoucherResult
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

/** The message that tells the customer what applying an add-on voucher did, amounts in [Country]'s currency. */
class ApplyAdditionalVoucherCodeResultMapper(
    private val stringProvider: SimpleStringProvider,
) {

    /**
     * The when has no else branch, so any new result subtype needs a branch here before this
     * compiles. Percentages print with no decimals: 15.0 gives "15%", and 12.5 rounds to "13%".
     */
    fun apply(country: Country, result: ApplyAdditionalVoucherResult): String = when (result) {
        is ApplyAdditionalVoucherResult.Success.FixedDiscount -> discountApplied(country.formatMoney(result.value, true))
        is ApplyAdditionalVoucherResult.Success.PercentageDiscount -> discountApplied("%.0f%%".format(result.value))
        ApplyAdditionalVoucherResult.Success.Generic -> stringProvider.getString("discounts.applied")
        ApplyAdditionalVoucherResult.Error.Conflict -> stringProvider.getString("additionalVoucher.error.conflict")
        ApplyAdditionalVoucherResult.Error.NotFound -> stringProvider.getString("discounts.error.invalidCode")
        ApplyAdditionalVoucherResult.Error.OfferExpired -> stringProvider.getString("discounts.error.expiredCode")
        ApplyAdditionalVoucherResult.Error.Generic -> stringProvider.getString("discounts.error.generic")
    }

    /**
     * replace swaps every occurrence of the placeholder; a string that lacks it comes back
     * unchanged, without the amount.
     */
    private fun discountApplied(discount: String) =
        stringProvider.getString("additionalVoucher.applied").replace(DISCOUNT_PLACEHOLDER, discount)

    private companion object {
        const val DISCOUNT_PLACEHOLDER = "{{discount}}"
    }
}
