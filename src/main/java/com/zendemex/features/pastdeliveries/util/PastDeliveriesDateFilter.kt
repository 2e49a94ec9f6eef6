package com.zendemex.features.pastdeliveries.util

/** Tells whether a delivery date ("yyyy-MM-dd") has passed, so its week belongs to the past deliveries. */
interface PastDeliveriesDateFilter {
    fun isDelivered(deliveryDate: String): Boolean
}
