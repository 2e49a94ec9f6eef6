package com.zendemex.homedeliveries.api.ui.model

/**
 * A week's status as the home tracking events report it; [value] is what the event carries.
 */
enum class DeliveryStatusTracking(val value: String) {
    ACTIVE("active"),
    PAUSED("paused")
}
