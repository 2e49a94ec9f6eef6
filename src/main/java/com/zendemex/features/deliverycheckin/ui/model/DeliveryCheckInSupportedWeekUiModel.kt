package com.zendemex.features.deliverycheckin.ui.model

/** A delivered week the customer can check in, as the week picker shows it. */
data class DeliveryCheckInSupportedWeekUiModel(
    val deliveryDateId: String,
    val title: String,
)
