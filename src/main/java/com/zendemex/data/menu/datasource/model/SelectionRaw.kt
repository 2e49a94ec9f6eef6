/*
 * Shapes the body sent when a week's selection is saved: a list of meal entries and a list of
 * add-on entries, each keyed by recipe id and menu index.
 */
package com.zendemex.data.menu.datasource.model

import kotlinx.serialization.Serializable

/**
 * A week's selection as the save endpoint takes it.
 */
@Serializable
data class SelectionRaw(
    val sku: String,
    val customerId: String,
    val preference: String,
    val courses: List<MealSelectionRaw>,
    val addons: List<AddOnSelectionRaw>
) {
    @Serializable
    data class MealSelectionRaw(
        val recipeId: String,
        val index: Int,
        val quantity: Int
    )

    /**
     * pairedWith stays null unless a value is given.
     */
    @Serializable
    data class AddOnSelectionRaw(
        val recipeId: String,
        val index: Int,
        val quantity: Int,
        val preselectedQuantity: Int,
        val pairedWith: String? = null
    )
}
