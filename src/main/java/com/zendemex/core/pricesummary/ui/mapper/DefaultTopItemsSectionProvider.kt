/*
 * Returns the benefits banner as the only top item when the cart revamp flag is off, and an empty
 * list when the flag is on, which is the opposite of the subtotals section.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.core.pricesummary.ui.widget.model.BenefitsBannerUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel

class DefaultTopItemsSectionProvider(
    private val cartRevampFeatureFlagState: CartRevampFeatureFlagState,
) : TopItemsSectionProvider {

    override fun provide(params: PriceSummaryParams): List<PriceSummaryItemUiModel> =
        if (cartRevampFeatureFlagState.isEnabled()) {
            emptyList()
        } else {
            listOf(BenefitsBannerUiModel)
        }
}
