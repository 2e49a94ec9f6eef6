/*
 * Turns one meal of an undelivered week into its list card. The recipe card comes from the recipe
 * card mapper. The info tags come from the recipe's info, scaled to the serving size, together
 * with the item's own tag info. The card keeps the list position the caller passed in.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productinfotags.api.ui.mapper.toProductInfo
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryItem
import com.zendemex.food.recipecard.ui.mapper.RecipeCardUiModelMapper
import javax.inject.Inject

/**
 * Builds the card of one meal of a week that is not delivered.
 */
class NoDeliveryItemMapper @Inject constructor(
    private val recipeCardUiModelMapper: RecipeCardUiModelMapper,
    private val productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
) {
    /**
     * The position is stored unchanged as recipePosition, so the caller must pass the item's index
     * in the list it builds. numberOfPeople only changes the info tags, not the recipe card.
     * isAddon is true only when the recipe item is a RecipeItem.Addon.
     */
    fun apply(numberOfPeople: Int, item: NoDeliveryItem, position: Int): NoDeliveryRecipeUiModel {
        val recipeItem = item.recipeItem
        return NoDeliveryRecipeUiModel(
            id = recipeItem.id,
            recipePosition = position,
            recipeCardUiModel = recipeCardUiModelMapper.apply(recipeItem),
            productInfoTagsUiModel = productInfoTagsUiModelMapper.apply(
                productInfo = recipeItem.recipeInfo.toProductInfo(numberOfPeople = numberOfPeople),
                recipeTagsInfo = item.recipeTagsInfo,
            ),
            isAddon = recipeItem is RecipeItem.Addon,
        )
    }
}
