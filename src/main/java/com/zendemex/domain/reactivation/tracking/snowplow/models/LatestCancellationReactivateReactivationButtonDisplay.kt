package com.zendemex.domain.reactivation.tracking.snowplow.models

/**
 * The entity of the customer's most recently cancelled subscription: which one, when it was
 * cancelled, its meal preference and how many times it was reactivated.
 */
data class LatestCancellationReactivateReactivationButtonDisplay(
    val subscriptionId: String,
    val cancellationDate: String,
    val mealPreference: String,
    val reactivationCount: Int,
) {
    val schema: String = "iglu:com.zendemex/latest_cancellation/jsonschema/1-0-0"

    val payload: Map<String, Any?>
        get() = mapOf(
            "subscription_id" to subscriptionId,
            "cancellation_date" to cancellationDate,
            "meal_preference" to mealPreference,
            "reactivation_count" to reactivationCount,
        )
}
