/*
 * Pairs two price display strings: the original price is nullable, the paid price is not.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model

data class PriceUiModel(
    val originalPrice: String?,
    val paidPrice: String
)
