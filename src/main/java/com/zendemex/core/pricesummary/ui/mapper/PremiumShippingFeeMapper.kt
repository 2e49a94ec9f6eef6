/*
 * Implements that contract by producing a premium shipping cost row with a translated label and a
 * country-formatted price, and no discount.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class PremiumShippingFeeMapper(
    private val stringProvider: SimpleStringProvider
) : PremiumShippingFeeItemCostMapper {

    override fun apply(params: PremiumShippingFeeItemCostMapper.Params): ItemCostUiModel? {
        // Only a strictly positive amount produces a row; zero or a negative amount yields null,
        // so nothing is shown.
        return if (params.premiumShippingAmount > 0) {
            ItemCostUiModel.ItemWithoutDiscount(
                label = stringProvider.getString("eos.priceBreakdown.shipping.premium"),
                finalValue = params.country.formatPrice(params.premiumShippingAmount),
                testTag = "CART_ORDER_SUMMARY_PREMIUM_SHIPPING_TAG",
            )
        } else {
            null
        }
    }
}
