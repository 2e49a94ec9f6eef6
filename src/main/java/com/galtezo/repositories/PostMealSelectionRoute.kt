package com.galtezo.repositories

import kotlinx.serialization.Serializable

/**
 * JavaScript request to run the post-meal-selection flow for a week.
 */
@Serializable
data class PostMealSelectionRoute(
    val week: String,
    val type: MealSelectionDoneType,
)
