package com.zendemex.features.menuviewinterface.ui.mapper

/**
 * How many meals and add-ons a week's box holds.
 */
data class DeliverySectionQuantities(
    val mealsQuantity: Int,
    val addonsQuantity: Int,
)
