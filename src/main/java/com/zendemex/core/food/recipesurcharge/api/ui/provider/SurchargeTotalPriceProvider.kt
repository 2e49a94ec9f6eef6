package com.zendemex.core.food.recipesurcharge.api.ui.provider

/**
 * Whether prices with surcharges are shown as the total price of the item.
 */
fun interface SurchargeTotalPriceProvider {
    fun show(): Boolean
}
