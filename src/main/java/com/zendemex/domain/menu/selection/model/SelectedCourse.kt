/*
 * A course in the selection, with its quantity and its paired add-ons.
 */
package com.zendemex.domain.menu.selection.model

import com.zendemex.domain.menu.model.Course

data class SelectedCourse(
    val course: Course,
    val quantity: Int,
    val selectedModularAddon: List<SelectedModularAddon>
)
