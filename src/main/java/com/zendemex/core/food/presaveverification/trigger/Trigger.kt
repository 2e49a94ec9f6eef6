package com.zendemex.core.food.presaveverification.trigger

/**
 * What started a save of week [weekId] of subscription [subscriptionId].
 */
sealed class Trigger(open val weekId: String, open val subscriptionId: String)
