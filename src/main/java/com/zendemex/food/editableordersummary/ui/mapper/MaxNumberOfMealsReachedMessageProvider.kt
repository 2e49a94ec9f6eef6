package com.zendemex.food.editableordersummary.ui.mapper

/**
 * The message shown under the meals once the box holds as many meals as it can, or null.
 */
fun interface MaxNumberOfMealsReachedMessageProvider {
    fun get(input: MaxNumberOfMealsReachedMessageParams): String?
}
