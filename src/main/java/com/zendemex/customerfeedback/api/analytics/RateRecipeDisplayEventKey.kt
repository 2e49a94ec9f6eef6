/*
 * Analytics key for the rate recipe display event, carrying the week id and delivered date as
 * strings.
 */
package com.zendemex.customerfeedback.api.analytics

import com.zendemex.food.analytics.key.FoodEventKey

data class RateRecipeDisplayEventKey(val weekId: String, val deliveredDate: String) : FoodEventKey {
    override val eventName = "RateRecipe_Display"
    private val resourceLink = "https://tracking.example/tracking/cd9b7de60b948f7e28a4b2665bd448dd/"
}
