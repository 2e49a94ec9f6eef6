/*
 * Wraps a list of selected-recipe Course models in a single value.
 */
package com.zendemex.features.menuviewinterface.ui.model

data class MenuViewInterfaceSelectedCourseUiModelCourses(
    val courses: List<MenuViewInterfaceSelectedRecipeUiModel.Course>
)
