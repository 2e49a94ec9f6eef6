/*
 * Pairs one RecipeItem with its product tag list and a ModularAddon list that may be null.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.model

import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.domain.menu.recipeitem.model.RecipeItem

data class PcbdItem(
    val recipeItem: RecipeItem,
    private val pairingList: List<ModularAddon>?,
    val recipeTagsInfo: List<ProductTagInfo>,
)
