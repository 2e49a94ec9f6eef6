package com.zendemex.core.productfooter.api.editable.domain.mapper

import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.selection.model.SelectedCourse

/**
 * A course's selection in the editable week: its current and saved quantity, and whether it can
 * still be increased (within its own limit and the box's [maxMealSize]) or decreased.
 */
interface EditableWeekCourseSelectionInfoMapper {
    fun map(
        course: Course,
        selectedCourses: List<SelectedCourse>,
        maxMealSize: Int,
        isInteractionEnabled: Boolean
    ): EditableWeekRecipeSelectionInfo
}
