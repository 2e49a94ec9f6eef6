package com.zendemex.domain.reactivationvoucher

/**
 * The voucher kept for a customer's reactivation: its [code] and whether it came in through the app
 * (a deep link); [EMPTY] when none is kept.
 */
data class ReactivationVoucher(
    val code: String,
    val isApplicationSource: Boolean,
) {
    companion object {
        val EMPTY = ReactivationVoucher(code = "", isApplicationSource = false)
    }
}
