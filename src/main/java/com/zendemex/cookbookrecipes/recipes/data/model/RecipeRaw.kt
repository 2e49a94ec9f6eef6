/*
 * Decoded with kotlinx.serialization: id and name must be present, and every other field falls
 * back to its default when its key is missing, so a recipe decodes from its id and name alone.
 * difficulty defaults to 1 and the other numbers to zero. The nested classes follow the same rule
 * for their own required fields.
 */
package com.zendemex.cookbookrecipes.recipes.data.model

import kotlinx.serialization.Serializable

/**
 * A recipe as the recipes API sends it.
 */
@Serializable
data class RecipeRaw(
    val id: String,
    val name: String,
    val headline: String = "",
    val description: String = "",
    val imageLink: String = "",
    val websiteUrl: String = "",
    val label: LabelRaw? = null,
    val isAddon: Boolean = false,
    val prepTime: Int = 0,
    val difficulty: Int = 1,
    val averageRating: Float = 0f,
    val ratingsCount: Int = 0,
    val calories: Int = 0,
    val cuisines: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
    val ingredients: List<IngredientRaw> = emptyList(),
    val allergens: List<AllergenRaw> = emptyList(),
    val yields: List<YieldRaw> = emptyList(),
    val steps: List<StepRaw> = emptyList(),
    val nutrition: List<NutritionRaw> = emptyList(),
    val createdAt: String = "",
) {
    /**
     * A label needs its id and text; its colours take their defaults when absent.
     */
    @Serializable
    data class LabelRaw(val id: String, val text: String, val backgroundColor: String = "", val foregroundColor: String = "")

    /**
     * shipped defaults to true when its key is absent, while isAddon and triggersTracesOf default
     * to false.
     */
    @Serializable
    data class IngredientRaw(
        val id: String,
        val name: String,
        val imageLink: String? = null,
        val shipped: Boolean = true,
        val allergens: List<String> = emptyList(),
        val countriesOfOrigin: List<String> = emptyList(),
    )

    @Serializable
    data class AllergenRaw(val id: String, val name: String, val triggersTracesOf: Boolean = false)

    @Serializable
    data class YieldRaw(val yields: Int, val ingredients: List<YieldIngredientRaw> = emptyList())

    @Serializable
    data class YieldIngredientRaw(val id: String, val amount: Float = 0f, val unit: String? = null)

    @Serializable
    data class StepRaw(val index: Int, val instructions: String, val imageLink: String? = null, val timers: List<TimerRaw> = emptyList())

    @Serializable
    data class TimerRaw(val name: String, val duration: Int)

    /**
     * Every nutrition field is required, so an entry missing one fails the decoding of the whole
     * recipe.
     */
    @Serializable
    data class NutritionRaw(val type: String, val name: String, val amount: Float, val unit: String)
}
