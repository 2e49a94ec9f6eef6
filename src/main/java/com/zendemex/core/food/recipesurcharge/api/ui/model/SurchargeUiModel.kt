package com.zendemex.core.food.recipesurcharge.api.ui.model

import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

/**
 * The extra price of a product: what is paid, the price before a discount (struck through), the
 * discount and a line below (e.g. per serving).
 */
data class SurchargeUiModel(
    val paidPrice: AnnotatedStringWrapper,
    val priceBeforeDiscount: AnnotatedStringWrapper,
    val discountPercentage: String,
    val additionalText: String,
) {
    companion object {
        val EMPTY = SurchargeUiModel(AnnotatedStringWrapper.EMPTY, AnnotatedStringWrapper.EMPTY, "", "")
    }
}
