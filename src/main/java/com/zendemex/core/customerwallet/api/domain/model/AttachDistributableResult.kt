package com.zendemex.core.customerwallet.api.domain.model

/**
 * The voucher service's answer to attaching a voucher: attached (possibly replacing the benefit it
 * clashed with), clashing with [Conflict.currentVoucherCode] (nothing changed), or not attachable.
 */
sealed class AttachDistributableResult {
    data class Attached(val voucherCode: String, val replacedVoucherCode: String?) : AttachDistributableResult()
    data class Conflict(val voucherCode: String, val currentVoucherCode: String) : AttachDistributableResult()
    data class Rejected(val reason: ValidateVoucherCodeResult) : AttachDistributableResult()
}
