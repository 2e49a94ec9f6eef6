package com.zendemex.features.topupwallet.ui.model

/**
 * One top-up offer: what it costs and gives ([optionLabel]), its discount badge, whether it is the
 * chosen one; [discountPercentage] and [originalPrice] (minor units) go to tracking.
 */
data class TopUpOfferUiModel(
    val id: String,
    val optionLabel: String,
    val discountLabel: String,
    val isSelected: Boolean,
    val discountPercentage: Float,
    val originalPrice: Int,
)
