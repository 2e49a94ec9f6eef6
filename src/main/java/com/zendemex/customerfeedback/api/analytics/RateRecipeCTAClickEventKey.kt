/*
 * Analytics key for the rate recipe CTA click; because it is a data class, two keys with the same
 * weekId are equal.
 */
package com.zendemex.customerfeedback.api.analytics

import com.zendemex.food.analytics.key.FoodEventKey

data class RateRecipeCTAClickEventKey(val weekId: String) : FoodEventKey {
    override val eventName = "RateRecipe_CTAClick"
    private val resourceLink = "https://tracking.example/tracking/00b27c5127566ca5ae6af70c89263a78/"
}
