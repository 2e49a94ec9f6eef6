/*
 * Picks the paired add-ons that a saved meal holds, giving each one the meal's quantity.
 */
package com.zendemex.domain.menu.selection.mapper

import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.selection.model.SelectedModularAddon
import com.zendemex.food.mealselection.model.SelectedMeal

/**
 * The course's paired add-ons that the selected meal holds, in pairing order.
 */
class SelectedModularAddonsMapper {

    fun apply(course: Course, selectedMeal: SelectedMeal, numberOfPeople: Int): List<SelectedModularAddon> {
        // Matches by pairing index, so a paired add-on whose index the meal does not list is
        // dropped.
        val selectedIndexes = selectedMeal.modularAddons.map { it.index }
        // A course without a pairing yields an empty list. For example, a meal of quantity 2
        // holding indexes 1 and 3 returns those two add-ons, each with quantity 2.
        return course.addonsPairing?.addons.orEmpty()
            .filter { it.addon.index in selectedIndexes }
            .map { SelectedModularAddon(addon = it.addon, quantity = selectedMeal.quantity) }
    }
}
