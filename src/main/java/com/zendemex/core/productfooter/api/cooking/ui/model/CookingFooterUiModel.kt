/*
 * Defines the cooking footer's display states: Empty, a single cook-it button, or that button plus
 * a nutrition button.
 */
package com.zendemex.core.productfooter.api.cooking.ui.model

import com.zendemex.core.productfooter.api.ui.model.ProductFooterUiModel

sealed class CookingFooterUiModel : ProductFooterUiModel {

    data object Empty : CookingFooterUiModel()

    data class Simple(val cookItButtonText: String) : CookingFooterUiModel()

    /**
     * The stroke colour is held as a plain Int.
     */
    data class WithNutrition(
        val cookItButtonText: String,
        val nutritionButtonText: String,
        val strokeColor: Int
    ) : CookingFooterUiModel()
}
