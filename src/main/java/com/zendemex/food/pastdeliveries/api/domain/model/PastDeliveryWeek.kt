package com.zendemex.food.pastdeliveries.api.domain.model

import com.zendemex.domain.menu.model.RecipeMenu

/** A delivered week: the recipes of its meals and add-ons, with the customer's feedback on each. */
data class PastDeliveryWeek(
    val weekId: String,
    val deliveryDate: String,
    val meals: List<RecipeMenu>,
    val addons: List<RecipeMenu>?,
)
