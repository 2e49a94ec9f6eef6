package com.zendemex.domain.menu.model

/**
 * The customer's feedback on a recipe: favourite flag, their rating (0 = none) and comment.
 */
data class RecipeFeedback(
    val isFavorite: Boolean,
    val rating: Int,
    val comment: String
) {
    companion object {
        val EMPTY = RecipeFeedback(false, 0, "")
    }
}
