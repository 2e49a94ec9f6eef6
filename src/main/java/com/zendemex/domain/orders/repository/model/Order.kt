/*
 * Holds one order; createdAt stays a string that ShouldDisplayOrderCancellationUseCase parses and
 * sorts on.
 */
package com.zendemex.domain.orders.repository.model

import com.zendemex.subscription.api.model.CustomerAddress

data class Order(
    val createdAt: String,
    val grandTotal: Float,
    val id: String,
    val orderLines: List<OrderLines>,
    val paymentTokenServiceId: String,
    val shippingAddress: CustomerAddress
)
