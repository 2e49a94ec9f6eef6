package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model

/**
 * Why a week is not delivered: skipped (paused) or donated; INVALID for any other week.
 */
enum class NoDeliveryStatus {
    PAUSED,
    DONATED,
    INVALID,
}
