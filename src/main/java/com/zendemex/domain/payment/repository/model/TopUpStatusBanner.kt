package com.zendemex.domain.payment.repository.model

/**
 * The banner the latest top-up asks for: none, still processing, or failed; [amount] is what was
 * topped up (minor units).
 */
sealed class TopUpStatusBanner {
    data object None : TopUpStatusBanner()
    data class Pending(val amount: Int) : TopUpStatusBanner()
    data class Failed(val amount: Int, val reason: String) : TopUpStatusBanner()
}
