package com.zendemex.tracking.adjust

/**
 * Adjust event tokens by key: "adjust_" and the lowercase event name without separators.
 */
data class AdjustEventTokens(val tokens: Map<String, String>) {

    /**
     * The token of an event name, e.g. "Add To Cart" and "add_to_cart" both look up
     * "adjust_addtocart"; null when the event has no Adjust token.
     */
    fun tokenFor(eventName: String): String? =
        tokens[PREFIX + eventName.lowercase().filter { it.isLetterOrDigit() }]

    private companion object {
        const val PREFIX = "adjust_"
    }
}
