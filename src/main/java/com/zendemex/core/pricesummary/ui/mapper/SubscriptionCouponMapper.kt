package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.country.api.model.Country

/**
 * Maps a plan cost to its coupon row, or null when the plan has no coupon.
 */
interface SubscriptionCouponMapper {

    data class Params(val planCost: BoxCostsInfo.PlanCost, val country: Country)

    fun apply(param: Params): ItemCostUiModel?
}
