package com.zendemex.domain.delivery.options.model

/**
 * A delivery day with its slots.
 */
data class DeliveryDateOptionsInfo(
    val deliveryDate: DeliveryDateOptionInfo,
    val deliveryOptions: List<DeliveryOptionInfo>,
)
