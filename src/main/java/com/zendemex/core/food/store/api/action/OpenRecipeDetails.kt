package com.zendemex.core.food.store.api.action

import com.zendemex.core.actionprocessor.api.Action
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.ProductDetailsFragmentRoute

/**
 * A widget asks the store to open a product's details; a skipped (or donated) week opens them without the editable
 * footer.
 */
data class OpenRecipeDetails(
    val recipeId: String,
    val recipePosition: Int,
    val source: ProductDetailsFragmentRoute.Source,
    val isSkippedWeek: Boolean,
    val weekId: WeekId,
    val category: String? = null,
    val subCategory: String? = null,
) : Action
