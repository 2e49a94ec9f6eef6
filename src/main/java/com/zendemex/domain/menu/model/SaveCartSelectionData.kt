package com.zendemex.domain.menu.model

import com.zendemex.food.menu.api.WeekId

/**
 * A week's selection to save: the chosen courses (with their paired add-ons) and add-ons.
 */
data class SaveCartSelectionData(
    val weekId: WeekId,
    val cutOffDate: String,
    val subscriptionSku: String,
    val customerId: String,
    val subscriptionPreference: String,
    val selection: Selection
) {
    data class Selection(
        val courses: List<CourseToSave>,
        val addons: List<AddonToSave>,
        val invalidateMenuResponseCache: Boolean
    )

    data class CourseToSave(
        val recipeId: String,
        val index: Int,
        val quantity: Int
    )

    /**
     * [pairedWith] is the recipe id of the course a paired (modular) add-on goes with.
     */
    data class AddonToSave(
        val recipeId: String,
        val index: Int,
        val quantity: Int,
        val preselectedQuantity: Int,
        val pairedWith: String? = null
    )
}
