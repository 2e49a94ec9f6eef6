package com.zendemex.core.pricesummary.domain.model

/**
 * One product priced by the price calculation, amounts in the currency's units (4.99). The first
 * calculated product of a calculation is the subscription's box. [priceId] names the price applied,
 * where the endpoint gives one.
 */
data class CalculatedProduct(
    val handle: String,
    val quantity: Int,
    val unitPrice: Float,
    val paidPrice: Float,
    val couponCode: String,
    val couponMoneyValue: Float,
    val charges: List<Charge>,
    val benefitsInfo: List<BenefitInfo>,
    val priceId: String? = null,
) {
    /**
     * A charge of the product: [amount] for [quantity] units of course [course] (its menu index).
     */
    data class Charge(
        val reason: SurchargeReason,
        val course: Int,
        val quantity: Int,
        val amount: Float,
    )
}
