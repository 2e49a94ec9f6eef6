/*
 * Lists the commands the subscribe reducer sends to its middleware delegate: load the drawer data,
 * answer with a subscription, or track an event.
 */
package com.zendemex.features.food.addonssubscription.subscribe.model

import com.zendemex.features.food.addonssubscription.domain.tracking.AddonSubscriptionTrackingEvent
import com.zendemex.food.menu.api.WeekId

sealed interface AddonsSubscriptionCommand {
    data class LoadInitialData(val weekId: WeekId, val recipeId: String, val screenName: String) : AddonsSubscriptionCommand
    /**
     * The delegate raises preselectedQuantity to at least 1 and passes quantityChosen on
     * unchanged. The recipe, week and screen name are not used there.
     */
    data class SaveAddonSubscription(
        val recipeId: String,
        val weekId: WeekId,
        val preselectedQuantity: Int,
        val quantityChosen: Int,
        val screenName: String,
    ) : AddonsSubscriptionCommand
    data class TrackingAnalytics(val event: AddonSubscriptionTrackingEvent) : AddonsSubscriptionCommand
}
