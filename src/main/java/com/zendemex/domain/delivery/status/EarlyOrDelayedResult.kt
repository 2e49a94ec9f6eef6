package com.zendemex.domain.delivery.status

/**
 * Whether a delivery past cut-off arrives early or late, and whether the carrier gave a new date.
 */
enum class EarlyOrDelayedResult {
    DELAYED_WITHOUT_TRACKING_DATE,
    DELAYED_WITH_TRACKING_DATE,
    EARLY_WITH_TRACKING_DATE,
    OTHER,
}
