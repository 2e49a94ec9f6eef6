package com.zendemex.core.food.presaveverification.trigger

/** The customer accepted the smaller box their selection leads to. */
data class BoxDowngradeConfirmedTrigger(
    override val weekId: String,
    override val subscriptionId: String
) : Trigger(weekId, subscriptionId)
