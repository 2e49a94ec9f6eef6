/*
 * Holds the data for opening a recipe preview: recipe id, list position, route source, and
 * optional course index, category and sub-category.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model

import com.zendemex.route.ProductDetailsFragmentRoute

data class RecipePreviewNavigation(
    val recipeId: String,
    val recipePosition: Int,
    val source: ProductDetailsFragmentRoute.Source,
    val parentCourseIndex: Int?,
    val category: String?,
    val subCategory: String?
)
