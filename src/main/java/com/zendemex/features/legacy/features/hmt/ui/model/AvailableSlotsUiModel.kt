package com.zendemex.features.legacy.features.hmt.ui.model

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDeliveryDateTimeUiModel

/** The days and slots the week's delivery can move to, the chosen one marked, under [title]. */
data class AvailableSlotsUiModel(
    val title: String,
    val changeDeliveryDateTimeUiModel: ChangeDeliveryDateTimeUiModel,
)
