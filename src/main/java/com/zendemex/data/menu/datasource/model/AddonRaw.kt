package com.zendemex.data.menu.datasource.model

import kotlinx.serialization.Serializable

/**
 * An add-on of the menu. [quantity] is the quantity held for the week; a [preselectable] add-on
 * can be subscribed to, [preselectedQuantity] being its subscribed quantity. Prices are in cents, a price's
 * basePrice the price before a discount (0 = no discount).
 */
@Serializable
data class AddonRaw(
    val index: Int,
    val recipe: MenuRecipeRaw,
    val type: String = "",
    val sku: String = "",
    val quantity: Int = 0,
    val defaultQuantity: Int = 1,
    val preselectedQuantity: Int = 0,
    val preselectable: Boolean = false,
    val soldOut: Boolean = false,
    val locked: Boolean = false,
    val selectionLimit: Int = 0,
    val selectionLimitPerType: Int = 0,
    val prices: List<PriceRaw>? = null,
    val promotionalLabel: PromotionalLabelRaw? = null
) {
    @Serializable
    data class PriceRaw(
        val quantity: Int,
        val price: Int,
        val people: Int = 0,
        val basePrice: Int = 0
    )

    @Serializable
    data class PromotionalLabelRaw(
        val text: String,
        val backgroundColor: String = "",
        val foregroundColor: String = ""
    )
}
