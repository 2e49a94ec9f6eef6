package com.zendemex.core.reactivation.data.model

import kotlinx.serialization.Serializable

/** Whether a voucher can be applied to a reactivation. */
@Serializable
data class VoucherValidationRaw(val code: String = "", val valid: Boolean = false)
