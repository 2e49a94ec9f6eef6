/*
 * Describes a card image by its URL, an alpha for drawing and a height.
 */
package com.zendemex.core.productcard.api.ui.model

import com.zendemex.support.presentation.model.UrlPresentation

data class ProductCardImageUiModel(
    val imageUrl: UrlPresentation,
    val imageAlpha: Float,
    val height: Int,
)
