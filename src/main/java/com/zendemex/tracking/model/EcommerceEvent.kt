package com.zendemex.tracking.model

/**
 * An ecommerce event (purchase, add to cart...) that trackers report with its own name and values.
 */
data class EcommerceEvent(
    val name: String,
    val parameters: Map<String, Any?> = emptyMap(),
)
