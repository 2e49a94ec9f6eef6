/*
 * Maps scroll milestones to the page's analytics intents, one for one and in the same order. Each
 * milestone the scroll use case reports thus becomes a tracking intent.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.MenuScrollTrackEvent
import io.reactivex.rxjava3.functions.Function

/**
 * The analytics intents of the scroll milestones just reached.
 */
object ToTrackedEvents : Function<List<MenuScrollTrackEvent>, List<NoDeliveryIntents>> {
    /**
     * The when covers every enum value and has no else branch. Adding a MenuScrollTrackEvent value
     * therefore stops compilation here until it gets an intent. An empty list maps to an empty
     * list.
     */
    override fun apply(events: List<MenuScrollTrackEvent>): List<NoDeliveryIntents> = events.map { event ->
        when (event) {
            MenuScrollTrackEvent.ALL_MEALS_SHOWN -> NoDeliveryIntents.Analytics.TrackAllMealsShown
            MenuScrollTrackEvent.FIRST_ADDON_SHOWN -> NoDeliveryIntents.Analytics.TrackFirstAddonShown
            MenuScrollTrackEvent.FULL_MENU_SHOWN -> NoDeliveryIntents.Analytics.TrackFullMenuShown
        }
    }
}
