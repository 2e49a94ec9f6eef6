package com.zendemex.domain.reactivation.tracking

/**
 * Reactivation events shared by the screens that offer reactivation.
 */
sealed class ReactivationCommonAnalyticsEvent(
    override val name: String,
    override val action: String,
    override val label: String,
    override val extraFields: Map<String, Any> = emptyMap(),
) : ReactivationEvent {

    /** A screen offering reactivation ([screenName], e.g. "reactivation_home") was opened. */
    data class OpenScreenEvent(val screenName: String) :
        ReactivationCommonAnalyticsEvent(name = "open_screen", action = "open", label = screenName)

    /** A voucher [code] was applied to the reactivation ([isValid] or not), from [source]. */
    data class ApplyVoucher(val isValid: Boolean, val code: String, val source: String) :
        ReactivationCommonAnalyticsEvent(
            name = "apply_voucher",
            action = "apply",
            label = if (isValid) "valid" else "invalid",
            extraFields = mapOf("voucher_code" to code, "voucher_source" to source),
        )
}
