package com.zendemex.domain.menu.model

/**
 * A quantity an add-on can be chosen in, its price in cents and the people it serves.
 */
data class QuantityOption(
    val quantity: Int,
    val price: Int,
    val people: Int
)
