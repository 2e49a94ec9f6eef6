package com.zendemex.domain.menu.model

/**
 * What the menu endpoint is asked with: the week's box (sku, people, preset) and where it goes.
 */
data class GetMenuRepositoryParams(
    val forceFetch: Boolean,
    val deliveryTime: String,
    val postcode: String,
    val presetId: String,
    val sku: String,
    val numberOfPeople: Int,
    val subscriptionId: String,
    val deliveryDateId: String,
    val customerPlanId: String,
    val isFreeAddOnsEnabled: Boolean,
    val seasonalEnabled: Boolean
)
