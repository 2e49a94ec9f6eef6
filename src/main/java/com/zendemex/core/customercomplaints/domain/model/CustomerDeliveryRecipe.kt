package com.zendemex.core.customercomplaints.domain.model

import kotlinx.serialization.Serializable

/**
 * A recipe of a delivered box: a meal, or an add-on when [addon], at [index] in the box, with the
 * ingredients that were shipped for it.
 */
@Serializable
data class CustomerDeliveryRecipe(
    val id: String,
    val name: String,
    val headline: String = "",
    val image: String = "",
    val addon: Boolean = false,
    val index: Int = 0,
    val orderItemId: String = "",
    val ingredients: List<Ingredient> = emptyList(),
) {
    @Serializable
    data class Ingredient(val sku: String, val name: String)
}
