package com.zendemex.features.legacy.ui.flows.deliveryheader.usecase

import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.model.DeliveryBanner
import com.zendemex.features.legacy.ui.flows.deliveryheader.model.DeliveryActionsInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar.DeliveryToolbarInfo

/**
 * What a week's header is built from: its banner, its status (with the toolbar's extras) and its
 * actions.
 */
data class DeliveryHeaderInfo(
    private val navigationBanner: DeliveryBanner,
    private val toolbarInfo: DeliveryToolbarInfo,
    private val actions: DeliveryActionsInfo,
) {
    val deliveryBanner: DeliveryBanner get() = navigationBanner
    val deliveryToolbarInfo: DeliveryToolbarInfo get() = toolbarInfo
    val deliveryActions: DeliveryActionsInfo get() = actions
}
