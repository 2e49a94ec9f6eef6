package com.zendemex.feature.food.customizationdrawer.ui.model

import com.zendemex.core.food.recipecustomization.api.ui.model.RecipeCustomizationCarouselUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingUiModel

/**
 * The drawer of a course: [recipeId] is the variation shown (the one added from the footer), its
 * [header], the [customization] carousel of its variations and the add-ons [pairing]; [EMPTY]
 * draws nothing.
 */
data class CustomizationDrawerUiModel(
    val recipeId: String,
    val title: String,
    val header: Header,
    val customization: RecipeCustomizationCarouselUiModel,
    val pairing: RecipeParingUiModel,
    val footer: Footer,
    val isInteractionEnabled: Boolean
) {
    data class Header(val title: String, val subtitle: String)

    data class Footer(val buttonText: String)

    companion object {
        val EMPTY = CustomizationDrawerUiModel(
            recipeId = "",
            title = "",
            header = Header("", ""),
            customization = RecipeCustomizationCarouselUiModel.EMPTY,
            pairing = RecipeParingUiModel.EMPTY,
            footer = Footer(""),
            isInteractionEnabled = false
        )
    }
}
