package com.zendemex.data.deliverydate

import kotlinx.serialization.Serializable

/**
 * A new status for a week's delivery, with the dates it had before (an unpaused week may move).
 */
@Serializable
data class DeliveryStatusChangeRaw(
    val status: String,
    val previousDeliveryDate: String = "",
    val previousCutoffDate: String = "",
)
