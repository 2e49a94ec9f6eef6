/*
 * Holds one order line; its paymentStatus decides whether the whole order counts as canceled.
 */
package com.zendemex.domain.orders.repository.model

import java.util.Date

data class OrderLines(
    val createdAt: Date?,
    val deliveryDate: String?,
    val id: String,
    val paymentStatus: OrderPaymentStatus,
    val shipped: Boolean
)
