package com.zendemex.features.legacy.features.demandsteering.domain

import com.zendemex.features.legacy.features.demandsteering.domain.tracking.GA4EventParams

/**
 * The tracking label of a demand-steering step: the pipe-separated [label] and the customer, subscription and
 * loyalty (boxes received) it was built for, with the old and new delivery day, window and fee where the step has
 * them, and the number of day options shown.
 */
data class TrackingLabelInfo(
    val label: String,
    val customerId: String,
    val subscriptionId: String,
    val loyalty: Int,
    val oldDeliveryDay: String? = null,
    val oldDeliveryWindow: String? = null,
    val oldShippingFee: String? = null,
    val newDeliveryDay: String? = null,
    val newDeliveryWindow: String? = null,
    val newShippingFee: String? = null,
    val activeOptionsShown: String? = null,
) {
    /** The optional GA4 parameters of the event: only the fields this label holds. */
    fun toGA4EventParams(): GA4EventParams = GA4EventParams(
        oldDeliveryDate = oldDeliveryDay,
        oldDeliveryWindow = oldDeliveryWindow,
        oldShippingFee = oldShippingFee,
        newDeliveryDate = newDeliveryDay,
        newDeliveryWindow = newDeliveryWindow,
        newShippingFee = newShippingFee,
        activeOptionsShown = activeOptionsShown,
    )
}
