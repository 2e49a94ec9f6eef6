/*
 * Single-method contract that turns a country and a plan cost into a non-null cost row; as a fun
 * interface, it can be given as a lambda.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.country.api.model.Country

fun interface SubscriptionPlanItemCostMapper {
    fun apply(params: Params): ItemCostUiModel

    data class Params(
        val country: Country,
        val planCost: BoxCostsInfo.PlanCost,
    )
}
