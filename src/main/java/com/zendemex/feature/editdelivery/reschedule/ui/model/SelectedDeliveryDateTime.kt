package com.zendemex.feature.editdelivery.reschedule.ui.model

import java.time.OffsetDateTime

/**
 * The slot a delivery is moving to: its [handle], day ([deliveryDate], null when unknown) and time
 * window, with the price in cents it costs extra (null for none).
 */
data class SelectedDeliveryDateTime(
    val handle: String,
    val deliveryDate: OffsetDateTime?,
    val deliveryFrom: String,
    val deliveryTo: String,
    val price: Int?,
)
