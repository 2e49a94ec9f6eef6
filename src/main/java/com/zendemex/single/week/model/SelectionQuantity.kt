package com.zendemex.single.week.model

/**
 * How many meals and add-ons a week's selection holds, each counted by quantity.
 */
data class SelectionQuantity(
    val mealsQuantity: Int,
    val addonsQuantity: Int
)
