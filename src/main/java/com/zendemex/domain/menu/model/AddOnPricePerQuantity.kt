package com.zendemex.domain.menu.model

/**
 * Price in cents of [quantity] units of an add-on.
 */
data class AddOnPricePerQuantity(
    val quantity: Int,
    val price: Int
)
