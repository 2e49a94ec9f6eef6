package com.zendemex.domain.reactivation.tracking.snowplow.models

/**
 * The Snowplow event of a tap on the reactivation button: its [schema] and [payload].
 */
data class ReactivateReactivationCTAClick(
    val isDiscountDisplayed: Boolean,
    val isVoucherApplied: Boolean,
    val workflow: Workflow,
) {
    val schema: String = "iglu:com.zendemex/reactivate_reactivation_cta_click/jsonschema/1-0-0"

    val payload: Map<String, Any?>
        get() = mapOf(
            "is_discount_displayed" to isDiscountDisplayed,
            "is_voucher_applied" to isVoucherApplied,
            "workflow" to workflow.label,
        )
}
