package com.zendemex.react.api.model

/**
 * Data of the deliveriesUpdated event: which subscription's deliveries changed and how.
 */
data class DeliveryUpdatedEventData(
    val subscriptionId: String,
    val action: DeliveryUpdatedAction,
)

/**
 * The event parameters JavaScript reads: {subscriptionId, action} with the action's value.
 */
fun DeliveryUpdatedEventData.toMap(): Map<String, Any?> = mapOf(
    "subscriptionId" to subscriptionId,
    "action" to action.value,
)
