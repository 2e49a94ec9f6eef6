/*
 * Contract for the shipping row. It returns a non-null row built from the country, three integer
 * amounts and a Prime shipping flag.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.country.api.model.Country

interface ShippingItemCostMapper {
    fun apply(input: Params): ItemCostUiModel

    data class Params(
        val country: Country,
        val shippingAmount: Int,
        val shippingDiscountAmount: Int,
        val premiumShippingAmount: Int,
        val isAmazonPrimeShipping: Boolean,
    )
}
