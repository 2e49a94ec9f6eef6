package com.zendemex.food.mealselection.model

/**
 * One recipe of a week's current selection. Only courses carry [selectedModularAddons] (the
 * add-ons paired with them); [preSelectedQuantity] is the subscribed quantity of a preselectable
 * add-on.
 */
data class SelectedMeal(
    val id: String,
    val quantity: Int,
    val type: Type,
    val selectedModularAddons: List<ModularAddonSelection> = emptyList(),
    val preSelectedQuantity: Int = 0
) {
    val recipeId: String
        get() = id

    /**
     * The paired add-ons that are selected.
     */
    val modularAddons: List<ModularAddonSelection.Selected>
        get() = selectedModularAddons.filterIsInstance<ModularAddonSelection.Selected>()

    enum class Type {
        Course,
        Addon,
        PreselectableAddon
    }
}
