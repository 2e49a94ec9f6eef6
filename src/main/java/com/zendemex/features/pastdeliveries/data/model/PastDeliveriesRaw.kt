package com.zendemex.features.pastdeliveries.data.model

import com.zendemex.data.menu.datasource.model.MenuRecipeRaw
import kotlinx.serialization.Serializable

/** A page of past deliveries as the backend sends it; [nextWeek] starts the next (older) page. */
@Serializable
data class PastDeliveriesRaw(
    val weeks: List<Week> = emptyList(),
    val nextWeek: String? = null,
) {
    @Serializable
    data class Week(
        val weekId: String,
        val deliveryDate: String,
        val meals: List<MenuRecipeRaw> = emptyList(),
        val addons: List<MenuRecipeRaw>? = null,
    )
}
