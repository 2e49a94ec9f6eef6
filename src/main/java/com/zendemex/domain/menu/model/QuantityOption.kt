package com.zendemex.domain.menu.model

/**
 * A quantity an add-on can be chosen in, its price in cents and the people it serves; [totalPrice] is what
 * [quantity] units cost and [baseTotalPrice] what they cost before a discount (0 = no discount).
 */
data class QuantityOption(
    val quantity: Int,
    val price: Int,
    val people: Int,
    val totalPrice: Int = price,
    val baseTotalPrice: Int = 0
)
