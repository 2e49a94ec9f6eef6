/*
 * Groups the inputs for mapping selected courses: the course list, number of people and a
 * skipped-stored flag.
 */
package com.zendemex.features.menuviewinterface.ui.model

import com.zendemex.food.editableweek.domain.model.EditableWeekCourseInfo

data class MenuViewInterfaceSelectedCourseUiMapperParams(
    val courses: List<EditableWeekCourseInfo>,
    val numberOfPeople: Int,
    val isSkippedStoredEnabled: Boolean
)
