/*
 * Carries the inputs the delivery layer bar mapper needs for one week; walletPillUiModel is null
 * when the wallet provider returned an empty model.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo
import com.zendemex.support.presentation.model.UiModel

internal data class DeliveryLayerBarInfo(
    val deliveryDate: DeliveryDate,
    val walletPillUiModel: UiModel?,
    val singleWeekFeatureAvailability: SingleWeekFeatureAvailabilityInfo,
    val isSkippedNewDesign: Boolean
)
