/*
 * Pairs a recipe item with its add-on pairings and resolved tag info. The pairings stay private
 * but still count toward data-class equality and copy.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model

import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.domain.menu.model.ModularAddon
import com.zendemex.domain.menu.recipeitem.model.RecipeItem

data class NoDeliveryItem(
    val recipeItem: RecipeItem,
    private val pairingList: List<ModularAddon>?,
    val recipeTagsInfo: List<ProductTagInfo>,
)
