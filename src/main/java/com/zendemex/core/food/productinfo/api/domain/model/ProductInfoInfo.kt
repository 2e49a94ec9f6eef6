package com.zendemex.core.food.productinfo.api.domain.model

/**
 * The facts shown under a product: its times (as the menu sends them), calories, protein, the
 * number of people it is for and its tag types.
 */
data class ProductInfoInfo(
    val totalTime: String,
    val prepTime: String,
    val calories: Float,
    val numberOfPeople: Int,
    val protein: Double,
    val tagTypes: List<String>,
)
