package com.zendemex.core.cash.credits.card.domain.analytics.snowplow

/**
 * The Snowplow "top-up balance element display" event: whether the element offered a top-up and
 * whether the customer's balance was empty.
 */
data class TopUpTopUpBalanceElementDisplay(
    val isTopUpAvailable: Boolean,
    val isBalanceEmpty: Boolean,
) {
    val schema: String = SCHEMA

    val payload: Map<String, Any?>
        get() = mapOf(
            "is_top_up_available" to isTopUpAvailable,
            "is_balance_empty" to isBalanceEmpty,
        )

    private companion object {
        const val SCHEMA = "iglu:com.zendemex/top_up_top_up_balance_element_display/jsonschema/1-0-0"
    }
}
