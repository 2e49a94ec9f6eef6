package com.zendemex.core.productfooter.api.rating.domain.model

import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo

/** The customer's rating (0 = not rated) and comment of a recipe. */
data class RatingFooterInfo(
    val rating: Int,
    val comment: String,
) : ProductFooterInfo
