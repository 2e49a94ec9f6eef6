/*
 * Maps a plan cost to a cost row without a discount and always returns one. The label comes from
 * the text provider using the meal and people counts, and the value is the plan amount formatted
 * for the country.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsPlanSubscriptionTextProvider
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.domain.menu.extension.formatPrice

class DefaultSubscriptionPlanItemCostMapper(
    private val priceDetails: PriceDetailsPlanSubscriptionTextProvider,
) : SubscriptionPlanItemCostMapper {

    override fun apply(params: SubscriptionPlanItemCostMapper.Params): ItemCostUiModel =
        ItemCostUiModel.ItemWithoutDiscount(
            label = priceDetails.provide(
                params.planCost.numberOfMeals,
                params.planCost.numberOfPeople,
            ),
            finalValue = params.country.formatPrice(params.planCost.amount),
            testTag = "eos_total_price_details_view_plan",
        )
}
