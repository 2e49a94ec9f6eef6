package com.zendemex.core.productfooter.api.rating.ui.model

import com.zendemex.core.productfooter.api.ui.model.ProductFooterUiModel

/**
 * The rating stars ([rating], 0 = none) and whether the comment button shows ([displayComment])
 * and is filled ([isCommented]).
 */
data class ProductRatingUiModel(
    val rating: Int,
    val displayComment: Boolean,
    val isCommented: Boolean,
    val comment: String,
) : ProductFooterUiModel
