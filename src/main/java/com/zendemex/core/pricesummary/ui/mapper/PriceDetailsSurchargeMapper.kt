/*
 * Builds the one surcharge row of the price details. Surcharged extras with a positive amount are
 * reduced to a total money value and a meal count. The count picks the label text, and the country
 * formats the value. When no extra qualifies, apply returns null, so no row is built.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsSurchargeMealsTextProvider
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.domain.menu.model.CourseCharge

internal class PriceDetailsSurchargeMapper(
    private val priceDetailsSurchargeMealsTextProvider: PriceDetailsSurchargeMealsTextProvider,
) : PriceDetailsSurchargeUiCostMapper {

    override fun apply(input: PriceDetailsSurchargeUiCostMapper.Param): ItemCostUiModel? {
        // The destructuring needs the pair to be non-null, so a null result ends the call early
        // with no row.
        val (surchargeValue, mealsCount) = surchargedInfo(input.extras) ?: return null
        return ItemCostUiModel.ItemWithoutDiscount(
            label = priceDetailsSurchargeMealsTextProvider.provide(mealsCount),
            finalValue = input.country.formatPrice(surchargeValue),
            testTag = PRICE_DETAILS_SURCHARGES_TAG,
        )
    }

    // Total surcharge amount and number of surcharged meals, or null when nothing is surcharged.
    private fun surchargedInfo(
        extras: List<BoxCostsInfo.ExtraCost>,
    ): Pair<Int, Int>? = extras
        .filterIsInstance<BoxCostsInfo.ExtraCost.Surcharged>()
        .filter { it.amount > 0 }
        .takeIf { list -> list.isNotEmpty() }
        ?.let { surchargedItems ->
            val surchargeValue = surchargedItems.sumOf { (it.course?.charge as? CourseCharge.Charge)?.totalAmount ?: 0 }
            // Quantities add up across items, so items with quantities 2 and 1 give a meal count
            // of 3.
            val mealsCount = surchargedItems.sumOf { it.quantity }
            surchargeValue to mealsCount
        }

    companion object {
        private const val PRICE_DETAILS_SURCHARGES_TAG = "eos_total_price_details_view_surcharges"
    }
}
