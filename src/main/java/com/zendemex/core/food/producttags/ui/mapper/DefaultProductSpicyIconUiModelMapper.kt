/*
 * Finds the hottest level among all tag types and repeats the spicy drawable that many times.
 */
package com.zendemex.core.food.producttags.ui.mapper

import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel
import com.zendemex.features.legacy.R

/**
 * One chili for a "spicy" tag, two for an "extra spicy" or "very spicy" one; none otherwise.
 */
class DefaultProductSpicyIconUiModelMapper : ProductSpicyIconUiModelMapper {
    override fun get(tagTypes: List<String>): ProductSpicyIconUiModel {
        // Each type is lowercased and its underscores and spaces become hyphens, so "Extra_Spicy"
        // matches "extra-spicy". An empty list gives null, which becomes 0.
        val level = tagTypes.maxOfOrNull { type ->
            val normalized = type.lowercase().replace('_', '-').replace(' ', '-')
            when {
                // This check comes before the plain "spicy" case, which would also match these
                // strings.
                normalized.contains("extra-spicy") || normalized.contains("very-spicy") -> 2
                normalized.contains("spicy") -> 1
                else -> 0
            }
        } ?: 0
        return if (level == 0) ProductSpicyIconUiModel.EMPTY else ProductSpicyIconUiModel(List(level) { R.drawable.ic_spicy })
    }
}
