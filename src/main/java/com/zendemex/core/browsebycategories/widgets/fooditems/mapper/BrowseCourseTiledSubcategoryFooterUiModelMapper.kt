/*
 * Builds the footer under a course tile in a browse-by-categories subcategory, along the same
 * lines as the addon variant but using the selected courses, serving count and maximum meal count.
 * Selection info is derived first; then quantity and editability pick the selected footer, the
 * icon add footer or None.
 */
package com.zendemex.core.browsebycategories.widgets.fooditems.mapper

import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekCourseSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.model.AddCtaType
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddCourseFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedCourseFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.selection.model.SelectedRecipes

class BrowseCourseTiledSubcategoryFooterUiModelMapper(
    private val addCourseFooterMapper: AddCourseFooterMapper,
    private val selectedCourseFooterUiModelMapper: SelectedCourseFooterUiModelMapper,
    private val editableWeekCourseSelectionInfoMapper: EditableWeekCourseSelectionInfoMapper
) {

    fun apply(
        quantity: Int,
        course: Course,
        selectedRecipes: SelectedRecipes,
        servings: Int,
        maxMealsSize: Int,
        isEditable: Boolean,
        isInteractionEnabled: Boolean,
    ): EditableRecipeFooterUiModel {
        // Only selectedCourses from selectedRecipes feed the selection info, together with
        // maxMealsSize; the copy then pins isInteractionEnabled to the caller's flag.
        val courseSelectionInfo = editableWeekCourseSelectionInfoMapper.map(
            course,
            selectedRecipes.selectedCourses,
            maxMealsSize,
            isInteractionEnabled
        ).copy(isInteractionEnabled = isInteractionEnabled)

        // When isEditable is false, or quantity is negative, neither branch matches and no footer
        // is shown.
        return when {
            isEditable && quantity > 0 -> {
                // Servings is passed only to the selected footer; for example, quantity 1 in an
                // editable week lands here.
                selectedCourseFooterUiModelMapper.map(
                    course.recipe.title,
                    servings,
                    courseSelectionInfo,
                    null,
                    true
                )
            }

            isEditable && quantity == 0 -> {
                addCourseFooterMapper.map(
                    course.recipe.title,
                    course.isSoldOut,
                    courseSelectionInfo.canIncrease,
                    isInteractionEnabled,
                    null,
                    AddCtaType.ICON
                )
            }

            else -> EditableRecipeFooterUiModel.None
        }
    }
}
