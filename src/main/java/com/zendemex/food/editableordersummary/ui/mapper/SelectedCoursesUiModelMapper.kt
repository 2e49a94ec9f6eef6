/*
 * Turns the selected courses into stepper rows plus a quantity header for the editable order
 * summary. toSelectedCourses builds one list entry per course and hands the increase-button rule,
 * customization nudge, surcharge and servings text to private helpers and injected mappers. It
 * then wraps the entries with a header from the quantity header mapper. The "maximum reached" flag
 * is computed once from coursesQuantity and maxCourseQuantity and shared by every row, so reaching
 * the cap deactivates every increase button at once.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.design.component.numberstepper.ButtonState
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.CourseSelection
import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryListEntryUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItems
import com.zendemex.localisation.api.stringprovider.StringProvider

class SelectedCoursesUiModelMapper(
    private val quantityHeaderUiModelMapper: QuantityHeaderUiModelMapper,
    private val stringProvider: StringProvider,
    private val editableOrderSummaryCustomizationNudgeUiModelMapper: CustomizationNudgeUiModelMapper,
    private val surchargeUiModelMapper: SelectedCourseSurchargeUiModelMapper,
) {
    fun toSelectedCourses(
        country: Country,
        selectedCourses: List<SelectedCourse>,
        coursesQuantity: Int,
        maxCourseQuantity: Int,
        numberOfPeople: Int,
        isUiEnabled: Boolean,
    ) = run {
        // This is an equality check, not at-least: if coursesQuantity ever exceeds
        // maxCourseQuantity, the flag is false and this rule no longer deactivates the increase
        // buttons.
        val maximumCourseSelected = coursesQuantity == maxCourseQuantity
        val selectedCourseUiList = selectedCourses.map {
            EditableOrderSummaryListEntryUiModel(
                addonType = "",
                addonSku = "",
                addonSelectedQuantity = 0,
                recipeId = it.course.recipe.id,
                name = it.course.recipe.title,
                imageUrl = it.course.recipe.imageLink,
                stepperValue = it.quantity,
                increaseButtonAccessibility = stringProvider.getString(
                    MY_MENU_EDITABLE_ORDER_SUMMARY_ACCESSIBILITY_INCREASE_RECIPE,
                    it.course.recipe.title
                ),
                increaseButtonState = getIncreaseButtonState(
                    selectedCourse = it,
                    maximumCourseSelected = maximumCourseSelected,
                    isUiEnabled = isUiEnabled,
                ),
                decreaseButtonAccessibility = stringProvider.getString(
                    MY_MENU_EDITABLE_ORDER_SUMMARY_ACCESSIBILITY_DECREASE_RECIPE,
                    it.course.recipe.title
                ),
                decreaseButtonState = if (isUiEnabled) ButtonState.Enabled else ButtonState.Disabled,
                customizationNudgeUiModel = getRecipeCustomizationNudgeUiModel(it.course),
                surchargeUiModel = getSurchargeUiModel(
                    selectedCourse = it,
                    country = country,
                ),
                numberOfServings = getNumberOfServings(numberOfPeople, it.quantity),
                key = it.course.recipe.id,
            )
        }

        // The header uses coursesQuantity as passed in, not the sum of the row quantities.
        SelectedItems(
            header = quantityHeaderUiModelMapper.applyCoursesHeader(coursesQuantity),
            items = selectedCourseUiList
        )
    }

    private fun getIncreaseButtonState(
        selectedCourse: SelectedCourse,
        maximumCourseSelected: Boolean,
        isUiEnabled: Boolean,
    ): ButtonState {
        // Only a Limited selection has a per-course cap. For any other selection limitQuantity is
        // null, and null == quantity is false, so no cap applies.
        val limitQuantity = selectedCourse.course.selection as? CourseSelection.Limited
        val isLimitedQuantityMet = limitQuantity?.limit == selectedCourse.quantity
        // The order of branches matters because a disabled UI wins over every other rule. For
        // example, with limit 2 and quantity 2 the result is Deactivated when the UI is enabled,
        // but Disabled when it is not.
        return when {
            !isUiEnabled -> ButtonState.Disabled
            maximumCourseSelected || selectedCourse.course.isSoldOut || isLimitedQuantityMet -> ButtonState.Deactivated
            else -> ButtonState.Enabled
        }
    }

    private fun getRecipeCustomizationNudgeUiModel(course: Course) =
        editableOrderSummaryCustomizationNudgeUiModelMapper.apply(
            modularityGroup = course.variations,
            courseIndex = course.index,
            isCourseSelected = course.isSelected,
            isCourseSoldOut = course.isSoldOut
        )

    private fun getSurchargeUiModel(
        selectedCourse: SelectedCourse,
        country: Country,
    ): SurchargeUiModel = surchargeUiModelMapper.apply(
        SelectedCourseSurchargeUiModelMapper.Info(
            quantityChosen = selectedCourse.quantity,
            country = country,
            charge = selectedCourse.course.charge,
            label = selectedCourse.course.recipe.label
        )
    )

    /**
     * The text is given numberOfPeople and the total servings, quantity * numberOfPeople. For
     * example, 2 people and quantity 3 give 6.
     */
    private fun getNumberOfServings(numberOfPeople: Int, quantity: Int) =
        stringProvider.getQuantityString(
            EDITABLE_ORDER_SUMMARY_SELECTED_COURSE_SERVING,
            numberOfPeople,
            quantity * numberOfPeople
        )

    /**
     * String provider keys for the accessibility labels and the servings quantity string.
     */
    private companion object {
        const val MY_MENU_EDITABLE_ORDER_SUMMARY_ACCESSIBILITY_INCREASE_RECIPE =
            "myMenu.editableOrderSummary.accessibility.increaseRecipe"
        const val MY_MENU_EDITABLE_ORDER_SUMMARY_ACCESSIBILITY_DECREASE_RECIPE =
            "myMenu.editableOrderSummary.accessibility.decreaseRecipeAmount"
        const val EDITABLE_ORDER_SUMMARY_SELECTED_COURSE_SERVING =
            "editableOrderSummary.selectedCourse.perServing"
    }
}
