package com.zendemex.core.food.producttags.api.domain.mapper

import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.domain.menu.model.RecipeMenu

/**
 * The tags a product card shows, the ones of the customer's preset highlighted first.
 */
interface ProductTagsInfoMapper {
    fun get(
        tags: List<RecipeMenu.Tag>?,
        presetName: String = "",
        presetHandle: String = "",
        isAddon: Boolean = false
    ): List<ProductTagInfo>
}
