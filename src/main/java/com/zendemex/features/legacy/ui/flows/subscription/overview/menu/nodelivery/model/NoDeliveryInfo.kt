/*
 * Holds what the undelivered-week section shows: its items, status, party size and expansion
 * state.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model

data class NoDeliveryInfo(
    val isExpanded: Boolean,
    val noDeliveryItems: List<NoDeliveryItem>,
    val deliveryStatus: NoDeliveryStatus,
    val numberOfPeople: Int,
)
