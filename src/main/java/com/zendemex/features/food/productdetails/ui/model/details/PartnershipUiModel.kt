/*
 * Holds the partnership section: text, an extra link with its label, and an image with its
 * accessibility text.
 */
package com.zendemex.features.food.productdetails.ui.model.details

data class PartnershipUiModel(
    val title: String,
    val description: String,
    val additionalText: String,
    val additionalLink: String,
    val image: String,
    val imageAccessibility: String
) {
    companion object {
        /**
         * The presenter always sets this.
         */
        val EMPTY = PartnershipUiModel("", "", "", "", "", "")
    }
}
