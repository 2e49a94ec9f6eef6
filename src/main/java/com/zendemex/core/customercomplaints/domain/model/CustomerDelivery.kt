package com.zendemex.core.customercomplaints.domain.model

import kotlinx.serialization.Serializable

/**
 * A delivered box the customer can report problems with: its [week], its [deliveryDate]
 * ("yyyy-MM-dd'T'HH:mm:ssZ") and the recipes that came in it.
 */
@Serializable
data class CustomerDelivery(
    val week: String,
    val subscriptionId: String = "",
    val orderId: String = "",
    val deliveryDate: String,
    val recipes: List<CustomerDeliveryRecipe> = emptyList(),
)
