package com.zendemex.core.pricesummary.domain.model

import com.zendemex.country.api.model.Country

/**
 * A week's basket as the price summary shows it: its costs and how to show them.
 */
data class BasketInfo(
    val boxCosts: BoxCostsInfo,
    val pricingDetailsMode: PricingDetailsMode,
    val country: Country,
    val hasMultiSubscription: Boolean,
)
