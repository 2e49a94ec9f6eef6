package com.zendemex.core.food.recipecustomization.api.ui.view.carousel

import com.zendemex.core.food.recipecustomization.api.ui.model.RecipeCustomizationCarouselUiModel

/** Test tags of the variation carousel: a tile's tag tells its position, alpha, border and shadow. */
internal object RecipeCustomizationCarouselTestTag {
    fun tile(
        pos: Int,
        alpha: Float,
        border: RecipeCustomizationCarouselUiModel.VariationTile.BorderStyle,
        shadow: RecipeCustomizationCarouselUiModel.VariationTile.Shadow
    ): String = "recipe_customization_tile_${pos}_${alpha}_${border}_$shadow"

    fun surcharge(pos: Int): String = "recipe_customization_tile_surcharge_$pos"
}
