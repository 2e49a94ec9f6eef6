package com.zendemex.core.reactivationfuturemenu.domain.model

import com.zendemex.domain.menu.model.RecipeMenu

/**
 * A selected recipe of a home week: its picture ([imageLink]), name and label; [showNudge] when
 * the meal can still be customised (it has variations).
 */
data class HomeRecipe(
    val recipeId: String,
    val name: String,
    val imageLink: String,
    val label: RecipeMenu.Label?,
    val showNudge: Boolean,
)
