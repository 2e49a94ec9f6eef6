/*
 * Maps a menu recipe to RecipeInfo, named RecipeInfoKt for Java callers.
 */
@file:JvmName("RecipeInfoKt")

package com.zendemex.domain.menu.recipeitem.model

import com.zendemex.domain.menu.model.RecipeMenu

/**
 * Renames title, subtitle and imageLink; the sold-out and selected state come from the caller, and
 * of the nutrition only calories and protein are kept.
 */
fun RecipeMenu.toRecipeInfo(isSoldOut: Boolean, isSelected: Boolean): RecipeInfo = RecipeInfo(
    id = id,
    name = title,
    headline = subtitle,
    image = imageLink,
    label = label,
    tags = tags,
    feedback = feedback,
    isSoldOut = isSoldOut,
    isSelected = isSelected,
    totalTime = totalTime,
    prepTime = preparationTime,
    calories = nutrition.calories,
    protein = nutrition.protein
)
