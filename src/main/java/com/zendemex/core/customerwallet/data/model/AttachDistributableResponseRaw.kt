package com.zendemex.core.customerwallet.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The voucher service's answer to attaching a voucher ([status] attached), or, in an error body, why
 * not (conflict with [currentVoucherCode], not_found, expired, not_applicable).
 */
@Serializable
data class AttachDistributableResponseRaw(
    @SerialName("status") val status: String? = null,
    @SerialName("voucher_code") val voucherCode: String? = null,
    @SerialName("current_voucher_code") val currentVoucherCode: String? = null,
    @SerialName("replaced_voucher_code") val replacedVoucherCode: String? = null,
)
