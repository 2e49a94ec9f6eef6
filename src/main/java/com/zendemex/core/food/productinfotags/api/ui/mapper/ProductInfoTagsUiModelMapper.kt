package com.zendemex.core.food.productinfotags.api.ui.mapper

import com.zendemex.core.food.productinfo.api.domain.model.ProductInfoInfo
import com.zendemex.domain.menu.recipeitem.model.RecipeInfo

/**
 * Arguments are positional, so their order must match ProductInfoInfo's parameters; numberOfPeople
 * comes from the caller.
 */
fun RecipeInfo.toProductInfo(numberOfPeople: Int): ProductInfoInfo {
    return ProductInfoInfo(
        totalTime,
        prepTime,
        calories,
        numberOfPeople,
        protein,
        tags.map { it.type },
    )
}
