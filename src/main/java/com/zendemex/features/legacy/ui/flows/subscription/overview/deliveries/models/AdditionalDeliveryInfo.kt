/*
 * Pairs whether a delivery has a menu with its unpause state from the domain layer.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

import com.zendemex.domain.delivery.status.model.MyDeliveriesUltimateUnpauseState

data class AdditionalDeliveryInfo(
    val hasMenu: Boolean,
    val ultimateUnpauseState: MyDeliveriesUltimateUnpauseState
)
