/*
 * Holds the title and enabled flag of the start-cooking section.
 */
package com.zendemex.features.food.productdetails.ui.model.details

data class CookingSectionUiModel(
    val startCookingSectionTitle: String,
    val enableCookingSteps: Boolean
) {
    companion object {
        /**
         * The presenter always sets this.
         */
        val EMPTY = CookingSectionUiModel("", false)
    }
}
