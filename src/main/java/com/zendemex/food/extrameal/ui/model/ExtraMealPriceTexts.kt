package com.zendemex.food.extrameal.ui.model

import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

/**
 * What a banner says about the price of one more meal, and the same read out for accessibility.
 */
data class ExtraMealPriceTexts(
    val text: AnnotatedStringWrapper,
    val accessibilityText: String,
)
