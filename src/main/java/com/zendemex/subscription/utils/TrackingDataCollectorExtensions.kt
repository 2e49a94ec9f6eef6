package com.zendemex.subscription.utils

import com.zendemex.data.subscription.datasource.model.SubscriptionRaw
import com.zendemex.tracking.TrackingDataCollector

/**
 * Stores how many of the customer's subscriptions are active (not canceled) and inactive, and
 * the first subscription's id, for tracking.
 */
fun TrackingDataCollector.collectDataForTracking(subscriptions: List<SubscriptionRaw>) {
    val inactive = subscriptions.count { !it.canceledAt.isNullOrEmpty() }
    val active = subscriptions.size - inactive
    setActiveSubscriptionsCount(active)
    setInactiveSubscriptionsCount(inactive)
    setSubscriptionsStatus(active > 0)
    subscriptions.firstOrNull()?.let { setFirstSubscriptionId(it.id) }
}
