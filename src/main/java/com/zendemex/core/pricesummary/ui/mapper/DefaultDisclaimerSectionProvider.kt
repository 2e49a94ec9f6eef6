/*
 * Builds the disclaimer section of the price summary: two fixed loyalty pills come first, then a
 * block of top-up cash disclaimers followed by disclaimers for the pricing details mode. Each
 * disclaimer is followed by an extra-small spacer. The top-up items come from a TopUpCashDetails
 * built from the params. The trailing spacer is removed, so the block ends on content.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.ui.widget.model.LoyaltyFreeShippingPillUiModel
import com.zendemex.core.pricesummary.ui.widget.model.LoyaltyPillUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel
import com.zendemex.core.pricesummary.ui.widget.model.SpacingUiModel
import com.zendemex.topup.balance.api.domain.model.TopUpCashDetails
import com.zendemex.usecase.MapperList

class DefaultDisclaimerSectionProvider(
    private val disclaimerMapper: MapperList<PricingDetailsMode, PriceSummaryItemUiModel>,
    private val topUpDisclaimerMapper: MapperList<TopUpCashDetails, PriceSummaryItemUiModel>,
) : DisclaimerSectionProvider {

    override fun provide(params: PriceSummaryParams): List<PriceSummaryItemUiModel> {
        return buildList {
            add(LoyaltyPillUiModel)
            add(LoyaltyFreeShippingPillUiModel)
            val disclaimerItems = buildList {
                // The block always starts with this spacer. When both mappers return nothing, this
                // lone spacer is the last element and the check below drops it, which leaves only
                // the two pills.
                add(SpacingUiModel.ExtraSmall(idValue = "disclaimer-spacing-top"))
                topUpDisclaimerItems(params).forEachIndexed { index, disclaimerItem ->
                    add(disclaimerItem)
                    // Spacer ids combine a per-source prefix with the index, so they stay distinct
                    // across both loops; for example, two top-up items give
                    // topUpDisclaimerItems-spacing-0 and topUpDisclaimerItems-spacing-1.
                    add(SpacingUiModel.ExtraSmall(idValue = "topUpDisclaimerItems-spacing-$index"))
                }
                disclaimerMapper.apply(params.pricingDetailsMode).forEachIndexed { index, disclaimerItem ->
                    add(disclaimerItem)
                    add(SpacingUiModel.ExtraSmall(idValue = "disclaimerItem-spacing-$index"))
                }

                // Drop the trailing spacing after the last item
                if (lastOrNull() is SpacingUiModel) {
                    removeAt(lastIndex)
                }
            }
            addAll(disclaimerItems)
        }
    }

    /**
     * isFirstDeliveryWeek is true only when the mode is FirstEditableWeek; every other mode passes
     * false.
     */
    private fun topUpDisclaimerItems(params: PriceSummaryParams) =
        topUpDisclaimerMapper.apply(
            input = TopUpCashDetails(
                balance = params.boxCostsInfo.topUpCashBalance,
                total = params.boxCostsInfo.total,
                isFirstDeliveryWeek = params.pricingDetailsMode == PricingDetailsMode.FirstEditableWeek,
                country = params.country,
                hasMultiSubscription = params.hasMultiSubscription,
            ),
        )
}
