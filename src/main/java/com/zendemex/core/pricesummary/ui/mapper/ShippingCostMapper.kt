/*
 * Builds the shipping row of the price details from the shipping amounts and the country. Prime
 * shipping is checked first and shows as free. Otherwise the net cost decides between a free row
 * that also shows the original price and a plain row with the priced cost.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import kotlin.math.abs

internal class ShippingCostMapper(
    private val stringProvider: SimpleStringProvider,
) : ShippingItemCostMapper {

    override fun apply(input: ShippingItemCostMapper.Params): ItemCostUiModel {
        // The net cost is shipping minus its discount minus premium shipping, taken as an absolute
        // value. For example, 500 - 300 - 200 gives 0, and 500 - 100 - 0 gives 400.
        val shippingCost = abs(input.shippingAmount - input.shippingDiscountAmount - input.premiumShippingAmount)

        return when {
            input.isAmazonPrimeShipping -> ItemCostUiModel.ItemDiscounted(
                label = stringProvider.getString(PRIME_SHIPPING),
                finalValue = stringProvider.getString(FREE),
                testTag = PRICE_DETAILS_SHIPPING_TAG,
            )

            // A zero net cost shows free beside an original value of the absolute difference
            // between shipping and premium shipping. For example, 500 and 200 give 300.
            shippingCost == 0 -> ItemCostUiModel.ItemWithDiscount(
                label = stringProvider.getString(SHIPPING),
                originalValue = input.country.formatPrice(abs(input.shippingAmount - input.premiumShippingAmount)),
                finalValue = stringProvider.getString(FREE),
                testTag = PRICE_DETAILS_SHIPPING_TAG,
            )

            else -> ItemCostUiModel.ItemWithoutDiscount(
                label = stringProvider.getString(SHIPPING),
                finalValue = input.country.formatPrice(shippingCost),
                testTag = PRICE_DETAILS_SHIPPING_TAG,
            )
        }
    }

    private companion object {
        const val SHIPPING = "mealChoice.oneOffChanges.shipping"
        const val FREE = "discountAwareness.oneOffsAndCredits.free"
        const val PRIME_SHIPPING = "eos.priceBreakdown.shipping.prime"
        const val PRICE_DETAILS_SHIPPING_TAG = "eos_total_price_details_view_shipping"
    }
}
