package com.zendemex.storefront.presentation.action

import com.zendemex.core.actionprocessor.api.ActionReceiver
import com.zendemex.core.food.store.api.action.FoodAnalyticsAction
import com.zendemex.food.analytics.components.FoodTracker
import timber.log.Timber

/**
 * Tracks a widget's food analytics event through the store's food tracker; a failed send is logged.
 */
class FoodAnalyticsActionReceiver(
    private val foodTracker: FoodTracker,
) : ActionReceiver<FoodAnalyticsAction> {

    override fun execute(action: FoodAnalyticsAction) {
        foodTracker.track(action.key).subscribe({}, Timber::e)
    }
}
