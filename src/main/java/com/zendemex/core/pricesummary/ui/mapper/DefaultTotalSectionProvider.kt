/*
 * Builds the total section of the price summary: a small spacing entry, the total cost row, then
 * any cash-credit rows. The total row comes from the injected total mapper wrapped in a
 * cart-revamp decorator. The cash-credit rows come from a list mapper fed with top-up cash
 * details. Both read the same box costs info from the params.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel
import com.zendemex.core.pricesummary.ui.widget.model.SpacingUiModel
import com.zendemex.topup.balance.api.domain.model.TopUpCashDetails
import com.zendemex.usecase.MapperList

class DefaultTotalSectionProvider(
    totalUiModelMapper: TotalItemCostUiModelMapper,
    private val cashCreditsInfoMapper:
    MapperList<CashCreditsInfoUiModelMapperParams, PriceSummaryItemUiModel>,
    cartRevampFeatureFlagState: CartRevampFeatureFlagState
) : TotalSectionProvider {

    /**
     * Built once, when the provider is constructed, from constructor-only arguments, so every
     * provide call reuses the same wrapped mapper.
     */
    private val decoratedTotalUiModelMapper =
        CartRevampTotalItemCostUiModelMapperDecorator(
            totalUiModelMapper,
            cartRevampFeatureFlagState
        )

    /**
     * listOfNotNull drops a null total row, so the spacing entry is still emitted and the
     * cash-credit rows follow it directly.
     */
    override fun provide(params: PriceSummaryParams): List<PriceSummaryItemUiModel> {
        return (
        listOfNotNull(
                SpacingUiModel.ExtraExtraSmall("total-section-spacing"),
                totalItemCostUiModel(params)
            ) + cashCreditsItemCosts(params)
        )
    }

    /**
     * The first-editable-week flag is true only for the FirstEditableWeek mode and false for every
     * other mode.
     */
    private fun cashCreditsItemCosts(params: PriceSummaryParams): List<PriceSummaryItemUiModel> =
        cashCreditsInfoMapper.apply(
            CashCreditsInfoUiModelMapperParams(
                TopUpCashDetails(
                    params.boxCostsInfo.topUpCashBalance,
                    params.boxCostsInfo.total,
                    params.pricingDetailsMode == PricingDetailsMode.FirstEditableWeek,
                    params.country,
                    params.hasMultiSubscription
                )
            )
        )

    /**
     * May return null. In that case provide omits the total row rather than failing.
     */
    private fun totalItemCostUiModel(params: PriceSummaryParams): ItemCostUiModel? =
        decoratedTotalUiModelMapper.apply(TotalItemCostUiModelMapper.Param(
            params.country,
            params.boxCostsInfo.total,
            params.boxCostsInfo.topUpCashBalance,
            params.boxCostsInfo.totalBeforeDiscount,
            params.pricingDetailsMode
        ))
}
