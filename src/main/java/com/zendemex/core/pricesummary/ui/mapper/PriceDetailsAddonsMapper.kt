/*
 * Collapses every add-on extra into a single cost row titled by the total quantity and priced by
 * the summed amounts; other kinds of extras are ignored, and no add-ons give null.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsAddonsTextProvider
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.extension.formatPrice

class PriceDetailsAddonsMapper(
    private val priceDetailsAddonsTextProvider: PriceDetailsAddonsTextProvider
) : PriceDetailsAddonsItemCostUiModelMapper {

    override fun apply(input: PriceDetailsAddonsItemCostUiModelMapper.Params): ItemCostUiModel? =
        input.extras
            .filterIsInstance<BoxCostsInfo.ExtraCost.Addon>()
            .takeIf { it.isNotEmpty() }
            ?.let {
                // The title and the formatted price are computed together from the same filtered
                // add-on list and country.
                val (itemTitle, priceLabel) = toPrice(it, input.country)
                ItemCostUiModel.ItemWithoutDiscount(
                    label = itemTitle,
                    finalValue = priceLabel,
                    testTag = "eos_total_price_details_view_addons"
                )
            }

    private fun toPrice(
        addons: List<BoxCostsInfo.ExtraCost.Addon>,
        country: Country
    ): Pair<String, String> {
        // reduce throws on an empty list, which takeIf in apply rules out; amounts 300 and 450
        // give 750 before formatting.
        val priceAmount = addons.map { it.amount }.reduce { acc, amount -> acc + amount }
        // The title text depends on the total quantity, not the number of entries, so quantities 2
        // and 1 pass 3.
        val itemTitle = priceDetailsAddonsTextProvider.provide(addons.sumOf { it.quantity })
        val priceLabel = country.formatPrice(priceAmount)

        return Pair(itemTitle, priceLabel)
    }
}
