/*
 * Holds a menu item's recipe data in flat fields; description and ingredients default to empty, so
 * callers without them can leave both out.
 */
package com.zendemex.domain.menu.model

import com.zendemex.food.recipe.api.domain.model.Recipe

/**
 * The recipe of a menu item, as the menu carries it.
 */
data class RecipeMenu(
    val id: String,
    val title: String,
    val subtitle: String,
    val totalTime: String,
    val preparationTime: String,
    val imageLink: String,
    val website: String,
    val label: Label?,
    val tags: List<Tag>,
    val feedback: RecipeFeedback,
    val nutrition: MenuNutrition,
    val description: String = "",
    val ingredients: Recipe.Ingredients = Recipe.Ingredients.EMPTY
) {
    /**
     * Colors are kept as plain strings and are not parsed here.
     */
    data class Label(
        val id: String,
        val text: String,
        val backgroundColor: String,
        val foregroundColor: String
    )

    /**
     * A recipe tag; preferences is a plain list of strings and displayLabel a flag carried as
     * given.
     */
    data class Tag(
        val name: String,
        val type: String,
        val colorHandle: String,
        val preferences: List<String>,
        val displayLabel: Boolean
    )
}
