package com.zendemex.core.shoppingx.postselection

/**
 * Logged when the post-selection PaymentVerification drawer could not be prepared; the queue goes on without it.
 */
class PaymentVerificationPostSelectionException(cause: Throwable) : Exception(cause)
