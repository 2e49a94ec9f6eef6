package com.zendemex.core.food.recipecustomization.api.ui.mapper

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeCustomizationInfo
import com.zendemex.core.food.recipecustomization.api.ui.model.RecipeCustomizationCarouselUiModel

/**
 * The variation carousel of a course; its tiles can be picked only while [isEditable].
 */
interface RecipeCustomizationCarouselUiMapper {
    fun apply(info: RecipeCustomizationInfo?, isEditable: Boolean): RecipeCustomizationCarouselUiModel
}
