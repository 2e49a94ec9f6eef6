package com.zendemex.domain.menu.model

/**
 * The variations of a customizable course: the default one and all of its group, the default
 * among them (each a recipe of its own on the menu, linked by [Variation.recipeId]);
 * [Variation.isSelected] tells the one saved in the week's selection.
 */
data class CourseModularity(
    val defaultVariation: Variation,
    val variations: List<Variation>,
    /** What the group offers to choose ("Choose your protein"); empty when the menu names none. */
    val variationsHeadline: String = ""
) {
    data class Variation(
        val index: Int,
        val recipeId: String,
        val name: String,
        val isSoldOut: Boolean,
        val isSelected: Boolean
    )
}
