/*
 * Wraps a domain RecipeItem into a CookItItem by carrying over its pairing list and resolving tag
 * info through ProductTagsInfoMapper with the subscription preset name and handle. The isAddon
 * flag passed to the tag mapper is true only for the RecipeItem.Addon subtype.
 */
package com.zendemex.single.week.ui.mapper

import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.domain.menu.recipeitem.model.pairingList
import com.zendemex.single.week.model.CookItItem
import javax.inject.Inject

class CookItDomainItemMapper @Inject constructor(
    private val productTagsInfoMapper: ProductTagsInfoMapper,
) {
    fun toModel(
        recipeItem: RecipeItem,
        subscriptionPresetName: String,
        subscriptionPresetHandle: String,
    ): CookItItem {
        // The recipe item itself stays on the result, because CookItRecipeUiModelMapper later
        // reads its id, subtype and box state from it.
        return CookItItem(
            recipeItem = recipeItem,
            pairingList = recipeItem.pairingList,
            recipeTagsInfo = productTagsInfoMapper.get(
                tags = recipeItem.recipeInfo.tags,
                presetName = subscriptionPresetName,
                presetHandle = subscriptionPresetHandle,
                isAddon = recipeItem is RecipeItem.Addon,
            ),
        )
    }
}
