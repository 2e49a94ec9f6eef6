package com.zendemex.core.browsebycategories.widgets.fooditems.model

import com.zendemex.food.recipetile.ui.model.RecipeTileUiModel
import com.zendemex.food.recipetile.ui.model.RecipeTileUiModelBorderStyle

/**
 * The recipe tile that draws a carousel's food item, with the border its footer state asks for; the tile reads out
 * the item's title.
 */
fun TiledSubcategoryCarouselItemUiModel.Food.toRecipeTileUiModel(borderStyle: RecipeTileUiModelBorderStyle) =
    RecipeTileUiModel(
        title = title,
        recipeImage = image,
        productLabelUiModel = label,
        baseCardAccessibility = title,
        borderStyle = borderStyle,
    )
