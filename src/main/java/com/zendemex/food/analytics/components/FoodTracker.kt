package com.zendemex.food.analytics.components

import com.zendemex.food.analytics.key.FoodEventKey

/**
 * Sends the analytics event of a key.
 */
interface FoodTracker {
    fun track(key: FoodEventKey)
}
