package com.zendemex.core.food.presaveverification.trigger

/** The customer confirmed the selection. */
data class StartTrigger(
    override val weekId: String,
    override val subscriptionId: String
) : Trigger(weekId, subscriptionId)
