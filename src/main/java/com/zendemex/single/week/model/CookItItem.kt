/*
 * Pairs one recipe item with its product tags and an addon list that may be null, which is
 * distinct from empty.
 */
package com.zendemex.single.week.model

import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.domain.menu.recipeitem.model.RecipeItem

data class CookItItem(
    val recipeItem: RecipeItem,
    val pairingList: List<ModularAddon>?,
    val recipeTagsInfo: List<ProductTagInfo>
)
