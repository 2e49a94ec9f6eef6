/*
 * Builds the body of a product card from a food item. The tags come from the injected tag mapper,
 * and the info block is copied from the recipe's times, nutrition and tag types.
 */
package com.zendemex.core.productcard.domain.mapper

import com.zendemex.core.food.productinfo.api.domain.model.ProductInfoInfo
import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.core.productcard.domain.model.ProductCardBodyInfo
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.FoodItem

class ProductCardBodyInfoMapper(
    private val productTagsInfoMapper: ProductTagsInfoMapper,
) {

    operator fun invoke(
        foodItem: FoodItem,
        presetName: String,
        presetHandle: String,
        numberOfPeople: Int,
    ): ProductCardBodyInfo {
        val recipe = foodItem.recipe
        // The last argument tells the tag mapper whether the item is an addon. presetName and
        // presetHandle are passed through unchanged.
        val productTagsInfo = productTagsInfoMapper.get(
            recipe.tags,
            presetName,
            presetHandle,
            foodItem is Addon,
        )
        // numberOfPeople comes from the caller, not from the recipe, so the same recipe can show
        // different serving counts.
        val productInfoInfo = ProductInfoInfo(
            totalTime = recipe.totalTime,
            prepTime = recipe.preparationTime,
            calories = recipe.nutrition.calories,
            numberOfPeople = numberOfPeople,
            protein = recipe.nutrition.protein,
            tagTypes = recipe.tags.map { it.type },
        )
        return ProductCardBodyInfo(
            tags = productTagsInfo,
            info = productInfoInfo,
        )
    }
}
