package com.zendemex.core.food.store.api.action

import com.zendemex.core.actionprocessor.api.Action
import com.zendemex.food.analytics.key.FoodEventKey

/**
 * A widget's food analytics event, tracked by the store's food tracker.
 */
data class FoodAnalyticsAction(val key: FoodEventKey) : Action
