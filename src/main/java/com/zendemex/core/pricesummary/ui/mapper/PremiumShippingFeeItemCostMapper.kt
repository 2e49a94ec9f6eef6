/*
 * Declares a one-method contract mapping a country and a premium shipping amount to an optional
 * cost row, so a lambda can implement it.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.country.api.model.Country

fun interface PremiumShippingFeeItemCostMapper {
    fun apply(params: Params): ItemCostUiModel?

    data class Params(
        val country: Country,
        val premiumShippingAmount: Int,
    )
}
