package com.zendemex.domain.menu.model

/**
 * One item of a week's menu: a [Course] (a meal of the box) or an [Addon] (an extra). Sealed, so a
 * `when` over the two needs no else branch.
 */
sealed interface FoodItem {
    val recipe: RecipeMenu
    val isSelected: Boolean
}
