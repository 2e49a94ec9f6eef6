/*
 * Holds a recipe tile's image link and opacity; EMPTY is a placeholder with no image at full
 * opacity, matching the alpha mapper's default.
 */
package com.zendemex.food.recipetile.ui.model

import androidx.compose.runtime.Stable
import com.zendemex.support.presentation.model.UrlPresentation

@Stable
data class RecipeTileImageUiModel(
    val imageUrl: UrlPresentation,
    val imageAlpha: Float,
) {

    companion object Companion {
        val EMPTY = RecipeTileImageUiModel(
            imageUrl = UrlPresentation.None,
            imageAlpha = 1f,
        )
    }
}
