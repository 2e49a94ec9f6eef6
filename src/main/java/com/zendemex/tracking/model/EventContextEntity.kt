package com.zendemex.tracking.model

/**
 * The context every Snowplow event carries: what the user did, where, and on which UI element.
 */
data class EventContextEntity(
    val ecommerce: Boolean,
    val priority: String,
    val actionType: String,
    val action: String,
    val screenName: String,
    val legacyEvent: String,
    val uiElementType: String,
    val uiElementName: String,
    val subflow: String,
) {
    companion object {
        val EMPTY = EventContextEntity(false, "", "", "", "", "", "", "", "")
    }
}
