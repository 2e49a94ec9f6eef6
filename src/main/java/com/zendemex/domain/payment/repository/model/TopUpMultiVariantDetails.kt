package com.zendemex.domain.payment.repository.model

/**
 * Whether the customer may top up their wallet now: the offers of each variant, the payment method
 * a top-up is charged to, and whether an earlier top-up is still being processed.
 */
sealed class TopUpMultiVariantDetails {
    data class Eligible(
        val variants: List<TopUpMultiVariantOption>,
        val primaryToken: Payment,
        val hasPendingTopUp: Boolean,
    ) : TopUpMultiVariantDetails()

    data object NotEligible : TopUpMultiVariantDetails()
}
