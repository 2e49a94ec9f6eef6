/*
 * Holds the recipe sheet's inputs, read by the presenter to choose the menu week, the recipe, the
 * header and the footer.
 */
package com.zendemex.features.food.productdetails.ui.model

import com.zendemex.features.food.productdetails.ui.model.footer.FooterType
import com.zendemex.route.ProductDetailsBottomSheetRoute
import com.zendemex.route.ProductDetailsFragmentRoute

/** The recipe sheet's arguments; the week is the delivery date id. */
data class ProductDetailsParams(
    val recipeId: String,
    val deliveryDateId: String,
    val subscriptionId: String,
    val previewFooterType: FooterType,
    val headerStyle: ProductDetailsBottomSheetRoute.HeaderStyle,
    val source: ProductDetailsFragmentRoute.Source,
    val fetchOnlyRecipeById: Boolean,
    val recipePosition: Int,
    val courseParentIndex: Int,
    val category: String?,
    val subCategory: String?
) {
    /**
     * Alias used by the presenter for the menu lookup, the selection binding and opening cooking
     * steps.
     */
    val weekId: String get() = deliveryDateId
    /**
     * Alias; the presenter only checks whether it is FooterType.EditableMeal to decide whether to
     * load a footer.
     */
    val footerType: FooterType get() = previewFooterType
}
