/*
 * The week's selection, split into courses and add-ons.
 */
package com.zendemex.domain.menu.selection.model

data class SelectedRecipes(
    val selectedCourses: List<SelectedCourse>,
    val selectedAddons: List<SelectedAddon>
) {
    /** Number of selected recipes (courses and add-ons). */
    val size: Int
        get() = selectedCourses.size + selectedAddons.size

    /**
     * Counts entries, not quantities, so it is true only when both lists are empty.
     */
    fun isEmpty(): Boolean = size == 0

    companion object {
        val EMPTY = SelectedRecipes(emptyList(), emptyList())
    }
}
