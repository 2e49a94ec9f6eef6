package com.zendemex.subscription.api.model

/**
 * Meals a week and servings per meal.
 */
data class ProductSpecs(
    val meals: Int,
    val size: Int,
)
