/*
 * Builds the single total row of the price summary. Both pricing modes take the same path, where
 * the total is compared with the total before discount. The result is either a plain total or a
 * discounted total that also shows the original amount.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class DefaultTotalItemCostUiModelMapper(
    private val stringProvider: SimpleStringProvider,
) : TotalItemCostUiModelMapper {
    override fun apply(input: TotalItemCostUiModelMapper.Param): ItemCostUiModel =
        when (input.pricingDetailsMode) {
            PricingDetailsMode.FirstEditableWeek, PricingDetailsMode.FutureWeek -> {
                val formattedTotalPrice = input.country.formatPrice(input.total)
                getCustomTotalPriceSection(
                    country = input.country,
                    total = input.total,
                    totalBeforeDiscount = input.totalBeforeDiscount,
                    formattedTotalPrice = formattedTotalPrice,
                )
            }
        }

    /**
     * Any difference between the two amounts chooses the discounted row. For example, total 3999
     * against 4999 gives TotalDiscounted with 4999 as the original value and 3999 as the final
     * value, both formatted for the country. Equal amounts give a plain Total.
     */
    private fun getCustomTotalPriceSection(
        country: Country,
        total: Int,
        totalBeforeDiscount: Int,
        formattedTotalPrice: String,
    ): ItemCostUiModel =
        if (total == totalBeforeDiscount) {
            ItemCostUiModel.Total(
                label = stringProvider.getString(key = "myDeliveries.editMode.basket.summary.totalPrice"),
                finalValue = formattedTotalPrice,
                testTag = "eos_total_price_label",
            )
        } else {
            ItemCostUiModel.TotalDiscounted(
                label = stringProvider.getString(key = "myDeliveries.editMode.basket.summary.totalPrice"),
                originalValue = country.formatPrice(totalBeforeDiscount),
                finalValue = country.formatPrice(total),
                testTag = "eos_total_price_label",
            )
        }
}
