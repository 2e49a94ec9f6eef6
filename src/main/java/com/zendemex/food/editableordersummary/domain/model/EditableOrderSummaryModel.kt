package com.zendemex.food.editableordersummary.domain.model

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.food.editableordersummary.domain.usecase.GetAddonsInEosResultUseCase
import com.zendemex.subscription.api.model.ProductType

/**
 * Everything the order summary is built from for one week: the selection, the box's limits, the subscription's
 * product and the add-ons the summary offers. productTypeMap is keyed by the number of meals.
 */
data class EditableOrderSummaryModel(
    val country: Country,
    val selectedRecipes: SelectedRecipes,
    val minCoursesSize: Int,
    val maxMealSize: Int,
    val maxAddonSize: Int,
    val subscriptionProductHandle: String,
    val productTypeMap: Map<Int, ProductType>,
    val addonsInEos: GetAddonsInEosResultUseCase.Result,
    val isMenuWeekHasAddons: Boolean,
    val numberOfPeople: Int,
    val shouldShowOrderSummary: Boolean,
    val cutOffDate: String,
    val isAutoSaveEnabled: Boolean,
    val isUiEnabled: Boolean = true
)
