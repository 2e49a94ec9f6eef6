package com.zendemex.features.food.productdetails.ui.analytics.key

/**
 * A section of the recipe sheet that was seen (scrolled into view or expanded), reported once per showing.
 */
data class ProductDetailsSectionVisibilityEventKey(val recipeId: String, val section: Section) {
    enum class Section { CUSTOMIZATION, PAIRING, DESCRIPTION, INGREDIENTS, NUTRITION, UTENSIL }
}
