/*
 * The serialized shape of the price answer. Nearly every field has a default, so an answer that
 * omits one still decodes, to zero, an empty value or null.
 */
package com.zendemex.core.pricesummary.data.model

import kotlinx.serialization.Serializable

/**
 * The price endpoint's answer: amounts in the currency's units (4.99).
 */
@Serializable
data class CalculationInfoRaw(
    val currency: String = "",
    val calculatedProducts: List<CalculatedProductRaw> = emptyList(),
    val subTotal: Float = 0f,
    val shippingAmount: Float = 0f,
    val shippingDiscountAmount: Float = 0f,
    val premiumShippingAmount: Float = 0f,
    val discountAmount: Float = 0f,
    val grandTotal: Float = 0f,
    val cashCredits: Float = 0f,
    val shippingBenefit: BenefitRaw? = null,
    val requestId: String? = null,
) {
    /**
     * handle has no default, so a product without it fails decoding. quantity defaults to 1, not
     * 0.
     */
    @Serializable
    data class CalculatedProductRaw(
        val handle: String,
        val quantity: Int = 1,
        val unitPrice: Float = 0f,
        val paidPrice: Float = 0f,
        val couponCode: String = "",
        val couponMoneyValue: Float = 0f,
        val charges: List<ChargeRaw> = emptyList(),
        val benefits: List<BenefitRaw> = emptyList(),
        val priceId: String? = null,
    )

    /**
     * reason is required; the mapper matches it to a surcharge reason.
     */
    @Serializable
    data class ChargeRaw(
        val reason: String,
        val course: Int = 0,
        val quantity: Int = 0,
        val amount: Float = 0f,
    )

    /**
     * All four fields are optional, and discount is a whole number, unlike the float amounts.
     */
    @Serializable
    data class BenefitRaw(
        val source: String = "",
        val applicableTo: String = "",
        val discountStrategy: String = "",
        val discount: Int = 0,
    )
}
