package com.zendemex.food.analytics

import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import io.reactivex.rxjava3.core.Single

/**
 * Builds the analytics event of a key of type [Key].
 */
interface FoodTrackingEvent<Key : FoodEventKey> {
    fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent>
}
