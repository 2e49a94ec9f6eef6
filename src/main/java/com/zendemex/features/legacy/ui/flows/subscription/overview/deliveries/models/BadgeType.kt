/*
 * Closed set of badges; Reminder carries a delivery date id and an animation flag, and
 * EarlyOrDelayed carries an active flag.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

sealed class BadgeType() {
    object Warning : BadgeType()
    data class Reminder(val deliveryDateId: String, val playAnimation: Boolean) : BadgeType()
    data class EarlyOrDelayed(val active: Boolean) : BadgeType()
    object None : BadgeType()
}
