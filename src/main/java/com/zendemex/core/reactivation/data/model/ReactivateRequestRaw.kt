package com.zendemex.core.reactivation.data.model

import kotlinx.serialization.Serializable

/** A reactivation, with the voucher to apply ("" for none). */
@Serializable
data class ReactivateRequestRaw(val voucherCode: String)
