package com.zendemex.domain.reactivation.tracking.snowplow.models

/**
 * The Snowplow event of the reactivation button being shown: its [schema] and [payload].
 */
data class ReactivationReactivateReactivationButtonDisplay(
    val isDiscountDisplayed: Boolean,
    val isVoucherApplied: Boolean,
    val workflow: Workflow,
) {
    val schema: String = "iglu:com.zendemex/reactivation_reactivate_reactivation_button_display/jsonschema/1-0-0"

    val payload: Map<String, Any?>
        get() = mapOf(
            "is_discount_displayed" to isDiscountDisplayed,
            "is_voucher_applied" to isVoucherApplied,
            "workflow" to workflow.label,
        )
}
