/*
 * Declares a one-method contract that receives a country and all extra costs and returns at most
 * one cost row, or null when nothing fits.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.country.api.model.Country

/**
 * Maps the add-on extras into [ItemCostUiModel]
 */
fun interface PriceDetailsAddonsItemCostUiModelMapper {

    fun apply(input: Params): ItemCostUiModel?

    data class Params(
        val country: Country,
        val extras: List<BoxCostsInfo.ExtraCost>,
    )
}
