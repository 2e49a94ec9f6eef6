package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Shows a recipe's details in a bottom sheet; [resultKey] names its fragment result.
 */
data class ProductDetailsBottomSheetRoute(
    val deliveryDateId: String,
    val recipeId: String,
    val recipePosition: RecipePosition,
    val subscriptionId: String,
    val source: ProductDetailsFragmentRoute.Source,
    val headerStyle: HeaderStyle = HeaderStyle.EXTENDED,
    val resultKey: String? = null,
) : Route {
    enum class HeaderStyle {
        COMPACT,
        EXTENDED,
    }
}
