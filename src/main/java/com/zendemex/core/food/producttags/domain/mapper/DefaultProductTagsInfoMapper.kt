/*
 * Turns a recipe's menu tags into product tag info. It keeps tags marked for display that are not
 * spicy, marks those that match the chosen preset, and puts the marked tags first.
 */
package com.zendemex.core.food.producttags.domain.mapper

import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.domain.menu.model.RecipeMenu

class DefaultProductTagsInfoMapper : ProductTagsInfoMapper {

    private companion object {
        private const val SPICY_TAG_TYPE = "spicy"
        private const val EXTRA_SPICY_TAG_TYPE = "extra-spicy"
    }

    override fun get(
        tags: List<RecipeMenu.Tag>?,
        presetName: String,
        presetHandle: String,
        isAddon: Boolean
    ): List<ProductTagInfo> =
        if (!tags.isNullOrEmpty()) {
                tags.filter { tag ->
                    shouldIncludeTag(tag)
                }.map { tag ->
                    ProductTagInfo(
                        name = tag.name,
                        type = tag.type,
                        isHighlighted = isHighlighted(tag, presetName, presetHandle, isAddon)
                    )
                }.sortedByDescending {
                    // Sorting by a Boolean in descending order puts true before false, and the
                    // sort is stable, so tags keep their menu order within each group.
                    it.isHighlighted
                }
            } else {
                // A null tag list and an empty tag list both give an empty result.
                emptyList()
            }

    /**
     * Add-ons are never highlighted; any other tag is highlighted when its preferences contain the
     * preset name or the preset handle.
     */
    private fun isHighlighted(tag: RecipeMenu.Tag, presetName: String, presetHandle: String, isAddon: Boolean): Boolean =
        !isAddon && (tag.preferences.contains(presetName) || tag.preferences.contains(presetHandle))

    // Spicy tags are never shown as product tags
    private fun shouldIncludeTag(tag: RecipeMenu.Tag): Boolean =
        tag.displayLabel && tag.type !in listOf(SPICY_TAG_TYPE, EXTRA_SPICY_TAG_TYPE)
}
