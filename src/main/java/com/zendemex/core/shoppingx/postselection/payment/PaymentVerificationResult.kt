/*
 * Carries the subscription id and workflow string used to build the verification route.
 */
package com.zendemex.core.shoppingx.postselection.payment

data class PaymentVerificationResult(
    val subscriptionId: String,
    val paymentWorkflow: String,
)
