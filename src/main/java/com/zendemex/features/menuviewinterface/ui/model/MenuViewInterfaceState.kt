/*
 * Holds menu view screen state, with a default for every field, so a no-argument instance is
 * valid.
 */
package com.zendemex.features.menuviewinterface.ui.model

import com.zendemex.singleweekordermanagement.domain.model.ResizeDeliveryComponentInfo
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo

/**
 * The two delivery-layer models are private, so outside code cannot read them, yet they still take
 * part in equals, hashCode, toString and copy.
 */
data class MenuViewInterfaceState(
    private val deliveryLayerBarUiModel: MenuViewInterfaceDeliveryLayerBarUiModel = MenuViewInterfaceDeliveryLayerBarUiModel.Empty,
    private val deliveryLayerSectionUiModel: DeliveryLayerSectionUiModel = DeliveryLayerSectionUiModel.empty,
    val resizeDeliveryComponentInfo: ResizeDeliveryComponentInfo = ResizeDeliveryComponentInfo.Hidden,
    val marketCategoryName: String = "",
    val singleWeekFeatureAvailabilityInfo: SingleWeekFeatureAvailabilityInfo = SingleWeekFeatureAvailabilityInfo.EMPTY,
)
