package com.zendemex.food.recipe.api.domain.model

/**
 * One cooking step: its [index] (from 1), what to do, an optional picture, and its timers in seconds.
 */
data class RecipeStep(
    val index: Int,
    val instructions: String,
    val imageLink: String?,
    val timers: List<Timer>,
) {
    data class Timer(val name: String, val durationSeconds: Int)
}
