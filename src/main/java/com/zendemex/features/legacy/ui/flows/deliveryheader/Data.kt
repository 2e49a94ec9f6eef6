package com.zendemex.features.legacy.ui.flows.deliveryheader

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.ui.flows.deliveryheader.model.DeliveryHeaderInfoUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel

/**
 * One rendering of a week's header with the status it was built for.
 */
internal data class Data(
    val deliveryStatus: DeliveryStatus,
    val deliveryHeaderInfoUiModel: DeliveryHeaderInfoUiModel,
    val selectedItemsBadgeUiModel: SelectedItemsBadgeUiModel,
)
