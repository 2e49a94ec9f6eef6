/*
 * Holds the delivery date and cutoff date strings for an unpause patch.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.domain.models

data class DeliveryUnpausePatchInfo(
    val deliveryDate: String,
    val cutoffDate: String
)
