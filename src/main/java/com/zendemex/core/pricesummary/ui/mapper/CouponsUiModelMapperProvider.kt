/*
 * Contract for mapping an optional coupon list, plus the country used for price formatting, into
 * price-summary cost rows.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.country.api.model.Country

interface CouponsUiModelMapperProvider {
    fun apply(input: Params): List<ItemCostUiModel>

    data class Params(val coupons: List<BoxCostsInfo.Coupon>?, val country: Country)
}
