package com.zendemex.food.recipecard.ui.mapper

import javax.inject.Inject

/**
 * How opaque a recipe card's image is: dimmed to half for a locked recipe, or a sold-out one not
 * in the box; fully opaque otherwise.
 */
class ImageAlphaMapper @Inject constructor() {
    fun map(isSoldOut: Boolean, isSelected: Boolean, isLocked: Boolean): Float =
        if (isLocked || (isSoldOut && !isSelected)) DIMMED_ALPHA else DEFAULT_ALPHA

    private companion object {
        const val DIMMED_ALPHA = .5f
        const val DEFAULT_ALPHA = 1f
    }
}
