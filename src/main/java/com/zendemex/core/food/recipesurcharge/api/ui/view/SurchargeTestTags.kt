package com.zendemex.core.food.recipesurcharge.api.ui.view

/**
 * Test tags of the parts of a surcharge text; [simpleSurcharge] tells the texts of one screen apart.
 */
data class SurchargeTestTags(val simpleSurcharge: String = "") {
    val paidPrice: String get() = "SURCHARGE_PAID_PRICE$simpleSurcharge"
    val priceBeforeDiscount: String get() = "SURCHARGE_PRICE_BEFORE_DISCOUNT$simpleSurcharge"
    val discountPercentage: String get() = "SURCHARGE_DISCOUNT_PERCENTAGE$simpleSurcharge"
    val additionalText: String get() = "SURCHARGE_ADDITIONAL_TEXT$simpleSurcharge"
}
