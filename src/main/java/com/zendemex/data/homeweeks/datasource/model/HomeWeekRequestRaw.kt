/*
 * Serializable model with four required, non-null string fields: week, product SKU, delivery
 * option and postcode.
 */
package com.zendemex.data.homeweeks.datasource.model

import kotlinx.serialization.Serializable

@Serializable
internal data class HomeWeekRequestRaw(
    val week: String,
    val productSku: String,
    val deliveryOption: String,
    val postcode: String
)
