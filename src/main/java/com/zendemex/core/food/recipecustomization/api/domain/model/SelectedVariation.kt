package com.zendemex.core.food.recipecustomization.api.domain.model

/**
 * The variation (course [courseIndex]) picked in the variation group of default variation
 * [variationIndex], in one week of a subscription.
 */
data class SelectedVariation(
    val weekId: String,
    val subscriptionId: String,
    val variationIndex: Int,
    val courseIndex: Int
)
