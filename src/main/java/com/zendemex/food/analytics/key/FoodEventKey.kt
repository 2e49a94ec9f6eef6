package com.zendemex.food.analytics.key

/**
 * Names a food analytics event; the tracker builds the event of the key.
 */
interface FoodEventKey {
    val eventName: String
}
