package com.zendemex.core.customerwallet.api.domain.model

import com.zendemex.domain.voucher.model.DistributableAttachmentMode

/**
 * Attaches the voucher [couponCode] to the customer's plan; [attachmentMode] says what happens when
 * it clashes with a benefit the plan already has.
 */
data class AttachDistributableParams(
    val couponCode: String,
    val customerId: String,
    val customerPlanId: String,
    val attachmentMode: DistributableAttachmentMode,
    val forceInvalidate: Boolean,
)
