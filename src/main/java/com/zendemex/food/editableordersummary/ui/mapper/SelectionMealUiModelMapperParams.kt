/*
 * Groups the inputs that a selection meal mapper needs: country, selected courses, size bounds,
 * subscription product handle and type map, number of people, and UI flags.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.subscription.api.model.ProductType

data class SelectionMealUiModelMapperParams(
    val country: Country,
    val selectedCourses: List<SelectedCourse>,
    val minCoursesSize: Int,
    val maxMealSize: Int,
    val subscriptionProductHandle: String,
    val productTypeMap: Map<Int, ProductType>,
    val numberOfPeople: Int,
    val isUiEnabled: Boolean,
    val isSingleRow: Boolean
)
