/*
 * Declares a single-method mapper from a country, three integer amounts and a pricing mode to an
 * item-cost UI model.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.country.api.model.Country

fun interface TotalItemCostUiModelMapper {
    fun apply(input: Param): ItemCostUiModel

    /**
     * Groups every input the mapper reads into one value-compared data class.
     */
    data class Param(
        val country: Country,
        val total: Int,
        val credit: Int,
        val totalBeforeDiscount: Int,
        val pricingDetailsMode: PricingDetailsMode
    )
}
