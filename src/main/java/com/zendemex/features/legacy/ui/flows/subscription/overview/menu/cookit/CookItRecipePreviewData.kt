/*
 * Groups a recipe id and list position with subscription and delivery date ids and a product
 * details footer type.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

import com.zendemex.route.ProductDetailsFragmentRoute

data class CookItRecipePreviewData(
    val recipeId: String,
    val recipePosition: Int,
    val subscriptionId: String,
    val deliveryDateId: String,
    val recipePreviewFooterType: ProductDetailsFragmentRoute.FooterType
)
