/*
 * Maps each tag info to a UI model, keeping the order. The tag name is used as both name and
 * label, the text colour is fixed, and the highlight flag picks the background colour.
 */
package com.zendemex.core.food.producttags.ui.mapper

import androidx.annotation.ColorRes
import com.zendemex.core.food.producttags.R
import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.core.food.producttags.api.ui.mapper.ProductTagsUiModelMapper
import com.zendemex.core.food.producttags.api.ui.model.ProductTagUiModel

class DefaultProductTagsUiModelMapper : ProductTagsUiModelMapper {
    override fun get(tags: List<ProductTagInfo>): List<ProductTagUiModel> =
        tags.map {
            ProductTagUiModel(
                name = it.name,
                label = it.name,
                textColor = R.color.neutral_foreground_default,
                backgroundColor = getBackgroundColor(it.isHighlighted)
            )
        }

    /**
     * Highlighted tags get the dark brand background; all other tags use the first elevation
     * level.
     */
    @ColorRes
    private fun getBackgroundColor(isHighlighted: Boolean) =
        if (isHighlighted) R.color.brand_background_dark else R.color.elevation_level_1
}
