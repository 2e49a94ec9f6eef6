package com.zendemex.features.legacy.ui.flows.deliveryheader.model

import com.zendemex.features.legacy.ui.flows.deliveryheader.DeliveryHeaderUiModel
import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceDeliveryLayerBarUiModel

/**
 * Everything a week's header draws: its banner, state and actions, the delivery bar and the box
 * contents section.
 */
data class DeliveryHeaderInfoUiModel(
    val deliveryHeaderUiModel: DeliveryHeaderUiModel,
    val deliveryLayerBarUiModel: MenuViewInterfaceDeliveryLayerBarUiModel,
    val deliveryLayerSectionUiModel: DeliveryLayerSectionUiModel,
)
