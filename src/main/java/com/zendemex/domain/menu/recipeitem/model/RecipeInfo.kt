/*
 * Immutable display and nutrition details of one recipe, carried by every RecipeItem.
 */
package com.zendemex.domain.menu.recipeitem.model

import com.zendemex.domain.menu.model.RecipeFeedback
import com.zendemex.domain.menu.model.RecipeMenu

/**
 * The feedback property is private, so only code inside this class can read it.
 */
data class RecipeInfo(
    val id: String,
    val name: String,
    val headline: String,
    val image: String,
    val label: RecipeMenu.Label?,
    val tags: List<RecipeMenu.Tag>,
    private val feedback: RecipeFeedback,
    val isSoldOut: Boolean,
    val isSelected: Boolean,
    val totalTime: String,
    val prepTime: String,
    val calories: Float,
    val protein: Double
) {
    companion object {
        /**
         * Blank instance with empty text, no label or tags, false flags and zero calories and
         * protein; it is private to this class.
         */
        private val EMPTY = RecipeInfo(
            id = "",
            name = "",
            headline = "",
            image = "",
            label = null,
            tags = emptyList(),
            feedback = RecipeFeedback(false, 0, ""),
            isSoldOut = false,
            isSelected = false,
            totalTime = "",
            prepTime = "",
            calories = 0F,
            protein = 0.0
        )
    }
}
