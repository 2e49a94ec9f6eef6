package com.zendemex.features.legacy.ui.flows.deliveryheader

import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.DeliveryActionsUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.DeliveryBannerUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuDeliveryBarUiModel

/**
 * A week's header: banner, delivery state and actions.
 */
data class DeliveryHeaderUiModel(
    val deliveryBannerUiModel: DeliveryBannerUiModel,
    val deliveryStateUiModel: MenuDeliveryBarUiModel,
    val deliveryActionsUiModel: DeliveryActionsUiModel,
)
