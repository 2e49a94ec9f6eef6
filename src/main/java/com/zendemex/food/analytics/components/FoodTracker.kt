package com.zendemex.food.analytics.components

import com.zendemex.food.analytics.key.FoodEventKey
import io.reactivex.rxjava3.core.Completable

/**
 * Sends the analytics event of a key; completes once it is sent.
 */
interface FoodTracker {
    fun track(key: FoodEventKey): Completable
}
