/*
 * Picks the analytics intent for a change in the selected meals, or null when none applies. It
 * compares recipe ids selected in the old state with those in the new menu to find the first
 * recipe that was removed. If no recipe was removed, the result is null. Otherwise the total
 * quantity of the new selection decides: reaching minCoursesSize gives a RemoveMealTrackingEvent
 * with both SKUs and the recipe, and falling short gives an EUnselectMealTrackingEvent with the
 * base SKU and subscription id.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.editableordersummary.domain.analytics.EUnselectMealTrackingEvent
import com.zendemex.food.editableordersummary.domain.analytics.RemoveMealTrackingEvent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.usecase.Mapper

internal class IntentAnalyticsMapper : Mapper<IntentAnalyticsMapperInput, EditableOrderSummaryIntent.Analytics?> {
    override fun apply(input: IntentAnalyticsMapperInput) = run {
        // Set of recipe ids still selected in the new menu, used for the membership check below.
        val selectedCoursesWithoutDuplication = input.menu.selectedMealsSectionUiModel.selectedCourses.items
            .distinctBy { it.recipeId }
            .map { it.recipeId }
            .toSet()
        // First recipe of the previous state that is no longer selected
        val removedRecipe = input.oldState.menu.selectedMealsSectionUiModel.selectedCourses.items
            .find { !selectedCoursesWithoutDuplication.contains(it.recipeId) }
        // The total counts quantities, not distinct recipes. For example, quantities 1 and 2 give
        // 3: with minCoursesSize 3 this gives a RemoveMeal event, and with 4 it gives an EUnselect
        // event.
        val newAmount = input.selectedCoursesWithQuantity.map { it.quantity }.sum()
        when {
            // Null covers additions and unchanged selections, since every old recipe id is still
            // present.
            removedRecipe == null -> null

            newAmount >= input.minCoursesSize -> EditableOrderSummaryIntent.Analytics(
                RemoveMealTrackingEvent(
                    RemoveMealTrackingEvent.RecipeData(
                        baseSku = input.oldState.baseSku,
                        newSku = input.newSku,
                        recipeName = removedRecipe.name,
                        recipeId = removedRecipe.recipeId
                    )
                )
            )

            else -> EditableOrderSummaryIntent.Analytics(
                EUnselectMealTrackingEvent(
                    EUnselectMealTrackingEvent.RecipeData(
                        baseSku = input.oldState.baseSku,
                        subscriptionId = input.subscriptionId
                    )
                )
            )
        }
    }
}
