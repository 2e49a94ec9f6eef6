/*
 * Builds the subtotals section from an optional benefits banner, then the subscription plan row,
 * the surcharge row and the add-on surcharge row. The last two rows are both derived from the box
 * extras. Null results are dropped and the order is kept. The banner appears here only when the
 * cart revamp flag is enabled. The top items section shows it only when the flag is disabled, so
 * the banner lands in exactly one of the two sections.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.core.pricesummary.ui.widget.model.BenefitsBannerUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel

class DefaultSubtotalsSectionProvider(
    private val subscriptionItemMapper: SubscriptionPlanItemCostMapper,
    private val surchargeMapper: PriceDetailsSurchargeUiCostMapper,
    private val addonSurchargeMapper: PriceDetailsAddonsItemCostUiModelMapper,
    private val cartRevampFeatureFlagState: CartRevampFeatureFlagState,
) : SubtotalsSectionProvider {

    override fun provide(params: PriceSummaryParams): List<PriceSummaryItemUiModel> {
        return listOfNotNull(
            benefitPillUiModel(),

            subscriptionItemMapper.apply(
                SubscriptionPlanItemCostMapper.Params(
                    country = params.country,
                    planCost = params.boxCostsInfo.plan,
                ),
            ),
            surchargeMapper.apply(
                PriceDetailsSurchargeUiCostMapper.Param(
                    country = params.country,
                    extras = params.boxCostsInfo.extras,
                ),
            ),
            addonSurchargeMapper.apply(
                PriceDetailsAddonsItemCostUiModelMapper.Params(
                    country = params.country,
                    extras = params.boxCostsInfo.extras,
                ),
            ),
        )
    }

    /**
     * The flag is read on every provide call, so a change in its state applies from the next
     * build.
     */
    private fun benefitPillUiModel() =
        if (cartRevampFeatureFlagState.isEnabled()) {
            BenefitsBannerUiModel
        } else {
            null
        }
}
