/*
 * Carries the courses to map, the quantity cap passed on as maxMealSize, and the people count.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

import com.zendemex.domain.menu.selection.model.SelectedCourse

data class SelectedCoursesUiModelMapperInput(
    val selectedCourses: List<SelectedCourse>,
    val maxCourseQuantity: Int,
    val numberOfPeople: Int
)
