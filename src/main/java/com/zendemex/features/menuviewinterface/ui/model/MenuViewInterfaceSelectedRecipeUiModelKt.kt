/*
 * Maps any selected recipe, course or add-on, to a recipe card model. The JvmName sets the
 * generated class name that Java callers see.
 */
@file:JvmName("MenuViewInterfaceSelectedRecipeUiModelKt")

package com.zendemex.features.menuviewinterface.ui.model

import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModelBorderStyle

/**
 * Only the shared display fields are passed on; recipeId, position, info tags and footer are
 * dropped, and the border is always transparent.
 */
fun MenuViewInterfaceSelectedRecipeUiModel.toRecipeCardUiModel() = RecipeCardUiModel(
    title,
    subtitle,
    recipeImageUiModel,
    productLabelUiModel,
    "",
    RecipeCardUiModelBorderStyle.TRANSPARENT,
    true,
    spicyIconUiModel
)
