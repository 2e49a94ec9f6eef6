/*
 * Serializable record of a week, product SKU and delivery option, all strings.
 */
package com.zendemex.homedeliveries.api.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class WeekRangeRaw(
    val week: String,
    val productSKU: String,
    val deliveryOption: String
)
