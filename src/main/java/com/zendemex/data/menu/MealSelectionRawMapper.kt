/*
 * Turns each course to save into a meal entry of the save body, one for one and in the same order,
 * copying recipe id, index and quantity.
 */
package com.zendemex.data.menu

import com.zendemex.data.menu.datasource.model.SelectionRaw
import com.zendemex.domain.menu.model.SaveCartSelectionData
import javax.inject.Inject

class MealSelectionRawMapper @Inject constructor() {
    fun apply(courses: List<SaveCartSelectionData.CourseToSave>): List<SelectionRaw.MealSelectionRaw> =
        courses.map { SelectionRaw.MealSelectionRaw(recipeId = it.recipeId, index = it.index, quantity = it.quantity) }
}
