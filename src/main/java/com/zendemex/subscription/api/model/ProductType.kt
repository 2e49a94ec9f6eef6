package com.zendemex.subscription.api.model

/**
 * The box a subscription delivers: its handle, family and size.
 */
data class ProductType(
    val handle: String,
    val family: ProductFamily,
    val specs: ProductSpecs,
    /** Whether a subscription may grow into this box by choosing more meals in a week; null if unknown. */
    val isAvailableForExtraMeals: Boolean? = null,
) {
    companion object {
        val EMPTY = ProductType("", ProductFamily.EMPTY, ProductSpecs(0, 0))
    }
}
