/*
 * Builds the shipping section from at most two rows: a shipping cost row and a separate premium
 * shipping fee row. The first row uses the standard, discount and premium amounts plus the
 * prime-shipping flag. A row is left out when its mapper returns null, so the section can hold
 * zero, one or two rows.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel

class DefaultShippingSectionProvider(
    private val shippingItemCostMapper: ShippingItemCostMapper,
    private val premiumShippingFeeItemCostMapper: PremiumShippingFeeItemCostMapper,
) : ShippingSectionProvider {

    /**
     * premiumShippingAmount is passed to both mappers, so the same amount is available to the
     * shipping row and to the separate fee row.
     */
    override fun provide(params: PriceSummaryParams): List<PriceSummaryItemUiModel> =
        listOfNotNull<ItemCostUiModel>(
            shippingItemCostMapper.apply(
                ShippingItemCostMapper.Params(
                    country = params.country,
                    shippingAmount = params.boxCostsInfo.shippingAmount,
                    shippingDiscountAmount = params.boxCostsInfo.shippingDiscountAmount,
                    premiumShippingAmount = params.boxCostsInfo.premiumShippingAmount,
                    isAmazonPrimeShipping = params.boxCostsInfo.isAmazonPrimeShipping,
                ),
            ),
            premiumShippingFeeItemCostMapper.apply(
                PremiumShippingFeeItemCostMapper.Params(
                    country = params.country,
                    premiumShippingAmount = params.boxCostsInfo.premiumShippingAmount,
                ),
            ),
        )
}
