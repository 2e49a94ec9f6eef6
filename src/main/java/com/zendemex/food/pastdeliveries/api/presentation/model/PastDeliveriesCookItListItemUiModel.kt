package com.zendemex.food.pastdeliveries.api.presentation.model

import com.zendemex.support.presentation.model.ListItemUiModel

/**
 * The item at the end of a delivered week's recipes that leads to past deliveries (to rate them).
 */
data class PastDeliveriesCookItListItemUiModel(
    val message: String,
    val buttonText: String,
) : ListItemUiModel {
    override val id: String get() = "past_deliveries_cook_it"
}
