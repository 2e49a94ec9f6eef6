/*
 * Carries, as one immutable value with structural equality, the menu extras, the chosen addons and
 * courses, and three counts: course quantity, minimum meal size and number of people.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.domain.menu.selection.model.SelectedCourse

data class SelectedAddonsSectionMapperInput(
    val extras: Extras,
    val selectedAddons: List<SelectedAddon>,
    val selectedCourses: List<SelectedCourse>,
    val coursesQuantity: Int,
    val minMealSize: Int,
    val numberOfPeople: Int,
)
