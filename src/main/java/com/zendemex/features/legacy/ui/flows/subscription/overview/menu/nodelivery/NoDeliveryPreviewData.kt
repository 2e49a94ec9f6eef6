package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.route.ProductDetailsFragmentRoute

/**
 * The recipe to open in the product details of a week that is not delivered.
 */
data class NoDeliveryPreviewData(
    val deliveryDateId: String,
    val recipeId: String,
    val position: Int,
    val subscriptionId: String,
    val footerType: ProductDetailsFragmentRoute.FooterType,
) {
    val recipePosition: Int get() = position
    val recipePreviewFooterType: ProductDetailsFragmentRoute.FooterType get() = footerType
}
