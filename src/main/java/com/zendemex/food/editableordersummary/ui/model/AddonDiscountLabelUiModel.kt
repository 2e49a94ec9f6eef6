package com.zendemex.food.editableordersummary.ui.model

/**
 * The discount label on an add-on card: hidden, or its text with background and text colours (ARGB).
 */
sealed class AddonDiscountLabelUiModel {

    data class Show(
        val text: String,
        val discountBackgroundColor: Int,
        val discountTextColor: Int
    ) : AddonDiscountLabelUiModel()

    data object Hidden : AddonDiscountLabelUiModel()
}
