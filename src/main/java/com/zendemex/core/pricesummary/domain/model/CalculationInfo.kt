package com.zendemex.core.pricesummary.domain.model

/**
 * The result of a price calculation of a week's order, amounts in the currency's units (4.99).
 * [cashCredits] is the customer's cash-credit balance, which pays towards the [grandTotal].
 * [requestId] names the calculation, where the endpoint gives one.
 */
data class CalculationInfo(
    val currency: String,
    val calculatedProducts: List<CalculatedProduct>,
    val subTotal: Float,
    val shippingAmount: Float,
    val shippingDiscountAmount: Float,
    val premiumShippingAmount: Float,
    val discountAmount: Float,
    val grandTotal: Float,
    val cashCredits: Float,
    val shippingBenefitInfo: BenefitInfo?,
    val requestId: String? = null,
)
