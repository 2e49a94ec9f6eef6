/*
 * Picks the tile image opacity: half transparent only for a sold-out recipe that is not selected,
 * otherwise fully opaque.
 */
package com.zendemex.food.recipetile.ui.mapper

class ImageAlphaMapper {

    fun map(isSoldOut: Boolean, isSelected: Boolean): Float =
        if (isSoldOut && !isSelected) SOLD_OUT_IMAGE_ALPHA else DEFAULT_ALPHA

    companion object {
        private const val SOLD_OUT_IMAGE_ALPHA = .5f
        private const val DEFAULT_ALPHA = 1f
    }
}
