package com.zendemex.domain.delivery.model

import com.zendemex.domain.delivery.options.model.UtilizationFactor

/**
 * A slot a week's delivery can move to: its handle, time window, price in cents (if it costs
 * extra), order cut-off, how busy it is and whether it is the current one.
 */
data class DeliveryOneOffChangeWindowOption(
    val handle: String,
    val deliveryFrom: String,
    val deliveryTo: String,
    val price: Int?,
    val cutoffDate: String,
    val utilizationFactor: UtilizationFactor,
    val isSelected: Boolean,
)
