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
    /** The box's price for the subscribed plan, in cents (0 when the product options give none). */
    val price: Int = 0,
    /** The box's price as a one-off change, in cents. */
    val oneOffPrice: Int = 0,
    /** The shipping price of the box, in cents. */
    val shippingPrice: Int = 0,
    /** Whether the box is still offered (a box a subscription may be resized to). */
    val isActive: Boolean = true,
) {
    companion object {
        val EMPTY = ProductType("", ProductFamily.EMPTY, ProductSpecs(0, 0))
    }
}
