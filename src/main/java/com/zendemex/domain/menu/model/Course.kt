package com.zendemex.domain.menu.model

/**
 * A meal of the week's menu. [selection] is the saved selection the backend returned with the menu;
 * [variations] and [addonsPairing] are null when the course has none.
 */
data class Course(
    val index: Int,
    override val recipe: RecipeMenu,
    val selection: CourseSelection,
    val isSoldOut: Boolean,
    val variations: CourseModularity?,
    val addonsPairing: AddonsPairing?,
    val charge: CourseCharge
) : FoodItem {
    override val isSelected: Boolean
        get() = selection.quantity > 0

    /** Index of the default course of the variation group this course belongs to; null outside any group. */
    val parentIndex: Int?
        get() = variations?.defaultVariation?.index
}
