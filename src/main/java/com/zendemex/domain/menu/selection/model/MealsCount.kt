@file:JvmName("MealsCountKt")

package com.zendemex.domain.menu.selection.model

/**
 * How many items the selection holds: the quantities of its courses and add-ons added up.
 */
val SelectedRecipes.mealsCount: Int
    get() = selectedCourses.sumOf { it.quantity } + selectedAddons.sumOf { it.quantity }
