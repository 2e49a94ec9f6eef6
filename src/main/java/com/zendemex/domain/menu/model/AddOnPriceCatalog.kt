package com.zendemex.domain.menu.model

/**
 * Prices of an add-on by quantity, and what the catalog adds to it (a promotional label).
 */
data class AddOnPriceCatalog(
    val pricePerQuantity: List<AddOnPricePerQuantity>,
    val additionalInformation: AdditionalInformation?
) {
    data class AdditionalInformation(val promotionalLabel: AddOnPromotionalLabel?)

    companion object {
        val EMPTY = AddOnPriceCatalog(emptyList(), null)
    }
}
