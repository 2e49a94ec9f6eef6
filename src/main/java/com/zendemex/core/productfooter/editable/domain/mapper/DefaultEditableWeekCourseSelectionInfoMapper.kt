/*
 * Turns one meal and the box's local selection into stepper state. It reports how many of this
 * meal are chosen locally, the quantity the menu holds remotely, and whether minus and plus may
 * act; interactions turned off disable both.
 */
package com.zendemex.core.productfooter.editable.domain.mapper

import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekCourseSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.CourseSelection
import com.zendemex.domain.menu.selection.model.SelectedCourse

class DefaultEditableWeekCourseSelectionInfoMapper : EditableWeekCourseSelectionInfoMapper {

    override fun map(
        course: Course,
        selectedCourses: List<SelectedCourse>,
        maxMealSize: Int,
        isInteractionEnabled: Boolean
    ): EditableWeekRecipeSelectionInfo {
        // A meal absent from the selection counts as 0; if it appears twice, only the first entry
        // counts.
        val localQuantity = selectedCourses.firstOrNull { it.course.recipe.id == course.recipe.id }?.quantity ?: 0
        // Every selected meal, this one included, counts against maxMealSize. With maxMealSize 4
        // and two meals at 2 each, the sum is 4, so plus is off for every meal even below its own
        // limit.
        val mealsInBox = selectedCourses.sumOf { it.quantity }
        // A Limited selection with limit 3 and 3 chosen blocks plus; Unlimited never does.
        val withinCourseLimit = when (val selection = course.selection) {
            is CourseSelection.Limited -> localQuantity < selection.limit
            is CourseSelection.Unlimited -> true
        }
        return EditableWeekRecipeSelectionInfo(
            local = EditableWeekRecipeSelectionInfo.Selection(quantity = localQuantity),
            remote = EditableWeekRecipeSelectionInfo.Selection(quantity = course.selection.quantity),
            canDecrease = isInteractionEnabled && localQuantity > 0,
            canIncrease = isInteractionEnabled && !course.isSoldOut && withinCourseLimit && mealsInBox < maxMealSize,
            isInteractionEnabled = isInteractionEnabled
        )
    }
}
