/*
 * Contract that turns a country and a list of extra costs into an optional price-detail row, where
 * null means no row.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.country.api.model.Country

interface PriceDetailsSurchargeUiCostMapper {
    fun apply(input: Param): ItemCostUiModel?

    data class Param(
        val country: Country,
        val extras: List<BoxCostsInfo.ExtraCost>,
    )
}
