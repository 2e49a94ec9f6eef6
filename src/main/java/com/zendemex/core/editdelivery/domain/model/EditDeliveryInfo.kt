package com.zendemex.core.editdelivery.domain.model

/**
 * What the edit-delivery analytics carry about a week.
 */
object EditDeliveryInfo {

    /** The customer, how many boxes they received and the week's status label. */
    data class Tracking(
        private val userId: String,
        private val orderSequenceNumber: String,
        private val paymentMethodCardType: String,
    ) {
        val customerId: String get() = userId
        val boxReceived: String get() = orderSequenceNumber
        val weekStatus: String get() = paymentMethodCardType
    }
}
