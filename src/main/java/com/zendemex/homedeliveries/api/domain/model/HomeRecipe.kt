/*
 * Immutable recipe summary holding an id, name and image; label and feedback may be null.
 */
package com.zendemex.homedeliveries.api.domain.model

import com.zendemex.domain.menu.model.RecipeFeedback
import com.zendemex.domain.menu.model.RecipeMenu

data class HomeRecipe(
    val id: String,
    val name: String,
    val image: String,
    val label: RecipeMenu.Label?,
    val feedback: RecipeFeedback?,
)
