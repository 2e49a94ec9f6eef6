/*
 * Suspending check yielding verification details, or null when no prompt should follow.
 */
package com.zendemex.core.shoppingx.postselection.payment

interface PaymentVerificationPostSelectionFeature {
    suspend operator fun invoke(): PaymentVerificationResult?
}
