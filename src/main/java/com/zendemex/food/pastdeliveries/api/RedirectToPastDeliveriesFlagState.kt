package com.zendemex.food.pastdeliveries.api

/**
 * Whether the customer sees their past deliveries from the weekly navigation (the past
 * deliveries entry before the weeks) rather than past weeks among the weeks.
 */
interface RedirectToPastDeliveriesFlagState {
    fun isAllocated(): Boolean
}
