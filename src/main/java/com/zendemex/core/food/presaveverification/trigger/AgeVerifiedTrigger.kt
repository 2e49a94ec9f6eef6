package com.zendemex.core.food.presaveverification.trigger

/** The customer confirmed their legal age for the selection's age-restricted add-ons. */
data class AgeVerifiedTrigger(
    override val weekId: String,
    override val subscriptionId: String
) : Trigger(weekId, subscriptionId)
