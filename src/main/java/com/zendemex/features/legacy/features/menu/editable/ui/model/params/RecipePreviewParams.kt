/*
 * Carries what opening a recipe preview needs: the recipe id, its position in the list, the week,
 * the footer type and the source.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.model.params

import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.ProductDetailsFragmentRoute

data class RecipePreviewParams(
    val recipeId: String,
    val recipePosition: Int,
    val weekId: WeekId,
    val recipePreviewFooterType: ProductDetailsFragmentRoute.FooterType,
    val source: ProductDetailsFragmentRoute.Source
) {
    /**
     * Derives the footer from whether the delivery can be edited. True gives the EditableMeal
     * footer and false gives None, so callers pass a flag instead of a footer type.
     */
    constructor(
        recipeId: String,
        recipePosition: Int,
        weekId: WeekId,
        isDeliveryEditable: Boolean,
        source: ProductDetailsFragmentRoute.Source,
    ) : this(
        recipeId = recipeId,
        recipePosition = recipePosition,
        weekId = weekId,
        recipePreviewFooterType = if (isDeliveryEditable) {
            ProductDetailsFragmentRoute.FooterType.EditableMeal
        } else {
            ProductDetailsFragmentRoute.FooterType.None
        },
        source = source
    )
}
