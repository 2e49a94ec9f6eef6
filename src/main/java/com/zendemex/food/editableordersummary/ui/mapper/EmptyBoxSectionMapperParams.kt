/*
 * Carries the inputs for the empty-box section mapper. isEmptyBox is true only when both the
 * course count and the addon count are zero.
 */
package com.zendemex.food.editableordersummary.ui.mapper

data class EmptyBoxSectionMapperParams(
    val minCoursesQuantity: Int,
    private val coursesQuantity: Int,
    private val addonsQuantity: Int,
    val isAutoSaveEnabled: Boolean,
    val cutOffDate: String,
    val isEnabled: Boolean,
) {
    val isEmptyBox: Boolean
        get() = coursesQuantity == 0 && addonsQuantity == 0
}
