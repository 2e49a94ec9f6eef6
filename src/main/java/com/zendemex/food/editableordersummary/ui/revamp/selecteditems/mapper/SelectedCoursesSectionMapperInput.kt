/*
 * Bundles what a selected-courses section needs: the chosen recipes wrapped in SelectionInfo, and
 * the plan's cut-off date, people count, product handle, product types and course-size limits in
 * PlanInfo.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.subscription.api.model.ProductType

data class SelectedCoursesSectionMapperInput(
    val selectionInfo: SelectionInfo,
    val planInfo: PlanInfo
) {
    data class SelectionInfo(
        val selectedRecipes: SelectedRecipes,
    )

    data class PlanInfo(
        val cutOffDate: String,
        val numberOfPeople: Int,
        val subscriptionProductHandle: String,
        val productTypeMap: Map<Int, ProductType>,
        val minCoursesSize: Int,
        val maxMealSize: Int,
    )
}
