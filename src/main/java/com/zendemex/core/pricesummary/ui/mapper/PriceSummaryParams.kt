/*
 * Inputs shared by every section provider: box costs, pricing details mode, the country used to
 * format prices and a multi-subscription flag.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.country.api.model.Country

data class PriceSummaryParams(
    val boxCostsInfo: BoxCostsInfo,
    val pricingDetailsMode: PricingDetailsMode,
    val country: Country,
    val hasMultiSubscription: Boolean,
)
