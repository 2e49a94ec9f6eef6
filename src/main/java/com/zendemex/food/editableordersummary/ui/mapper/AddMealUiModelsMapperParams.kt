/*
 * Inputs for AddMealUiModelsMapper: course counts, row layout choice and enabled state.
 */
package com.zendemex.food.editableordersummary.ui.mapper

internal data class AddMealUiModelsMapperParams(
    val minCourseSize: Int,
    val courseQuantity: Int,
    val isSingleRow: Boolean,
    val isEnabled: Boolean,
)
