package com.zendemex.domain.reactivation.tracking.snowplow.models

/**
 * The voucher entity of reactivation button events: the reactivation voucher kept for the customer
 * ("" for none) and whether it came in through the app.
 */
data class VoucherReactivateReactivationButtonDisplay(
    val voucherCode: String,
    val isApplicationSource: Boolean,
) {
    val schema: String = "iglu:com.zendemex/voucher/jsonschema/1-0-0"

    val payload: Map<String, Any?>
        get() = mapOf("voucher_code" to voucherCode, "is_application_source" to isApplicationSource)
}
