/*
 * Describes a recipe in the menu endpoint's JSON. Every field but id and name may be absent and
 * then takes an empty, null or empty-list default. The recipe's label turns into the domain menu
 * label.
 */
package com.zendemex.data.menu.datasource.model

import com.zendemex.cookbookrecipes.recipes.data.model.RecipeRaw
import com.zendemex.domain.menu.model.RecipeMenu
import kotlinx.serialization.Serializable

/**
 * A recipe as the menu endpoint sends it.
 */
@Serializable
data class MenuRecipeRaw(
    val id: String,
    val name: String,
    val headline: String = "",
    val totalTime: String? = null,
    val prepTime: String? = null,
    val image: String = "",
    val websiteURL: String = "",
    val label: LabelRaw? = null,
    val tags: List<TagRaw>? = null,
    val feedback: FeedbackRaw? = null,
    val nutrition: MenuNutritionRaw? = null,
    val description: String = "",
    val ingredients: List<RecipeRaw.IngredientRaw> = emptyList(),
    val allergens: List<RecipeRaw.AllergenRaw> = emptyList(),
    val yields: List<RecipeRaw.YieldRaw> = emptyList()
) {
    @Serializable
    data class LabelRaw(
        val handle: String,
        val text: String,
        val backgroundColor: String = "",
        val foregroundColor: String = ""
    ) {
        /**
         * Copies the label field for field, with the handle becoming the domain label's id;
         * colours stay as sent and are empty when absent.
         */
        fun toMenuDomain(): RecipeMenu.Label = RecipeMenu.Label(
            id = handle,
            text = text,
            backgroundColor = backgroundColor,
            foregroundColor = foregroundColor
        )
    }
}
