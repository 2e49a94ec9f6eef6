package com.zendemex.core.customerwallet.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Attaches a voucher code to a customer plan. */
@Serializable
data class AttachDistributableRequestRaw(
    @SerialName("coupon_code") val couponCode: String,
    @SerialName("customer_plan_id") val customerPlanId: String,
    @SerialName("attachment_mode") val attachmentMode: String,
    @SerialName("force_invalidate") val forceInvalidate: Boolean,
)
