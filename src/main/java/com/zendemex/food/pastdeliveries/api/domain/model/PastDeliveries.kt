package com.zendemex.food.pastdeliveries.api.domain.model

/**
 * One page of the customer's past deliveries, latest first; [nextWeek] is the week the next
 * (older) page starts from, null when there is none.
 */
data class PastDeliveries(
    val weeks: List<PastDeliveryWeek>,
    val nextWeek: String?,
)
