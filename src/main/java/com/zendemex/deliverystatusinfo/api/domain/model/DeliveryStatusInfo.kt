package com.zendemex.deliverystatusinfo.api.domain.model

/**
 * A week's delivery with its state.
 */
data class DeliveryStatusInfo(
    val deliveryInfo: DeliveryInfo,
    val deliveryStatus: DeliveryStatus,
) {
    companion object {
        /** No delivery: the empty delivery with an undefined state. */
        val EMPTY = DeliveryStatusInfo(DeliveryInfo.EMPTY, DeliveryStatus.Undefined)
    }
}
