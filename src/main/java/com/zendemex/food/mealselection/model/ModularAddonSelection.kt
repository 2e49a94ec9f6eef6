package com.zendemex.food.mealselection.model

/**
 * Selection state of one paired add-on of a course, by its pairing [index].
 */
sealed class ModularAddonSelection(open val index: Int) {
    data class Selected(override val index: Int) : ModularAddonSelection(index)
    data class UnSelected(override val index: Int) : ModularAddonSelection(index)
}
