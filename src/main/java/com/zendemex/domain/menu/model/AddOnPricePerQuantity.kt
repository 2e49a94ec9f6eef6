package com.zendemex.domain.menu.model

/**
 * Price in cents of [quantity] units of an add-on; [basePrice] is the price before a discount (0 = no discount).
 */
data class AddOnPricePerQuantity(
    val quantity: Int,
    val price: Int,
    val basePrice: Int = 0
)
