package com.zendemex.features.food.analytics

import com.zendemex.food.analytics.key.FoodEventKey

/** Logged when a food analytics key has no event registered with the tracker. */
class AnalyticsKeyNotRegistered(key: FoodEventKey) : IllegalStateException("No analytics event registered for ${key::class.java.name}")
