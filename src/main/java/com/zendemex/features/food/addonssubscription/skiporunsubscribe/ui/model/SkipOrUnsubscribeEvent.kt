/*
 * Defines the events and commands of the skip-or-unsubscribe drawer. Ui events come from the
 * screen, Internal events from the middleware delegate, and commands go from the reducer to that
 * delegate. Each Ui event carries week, recipe and screen name, which the reducer copies into its
 * commands.
 */
package com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model

import com.zendemex.features.food.addonssubscription.domain.tracking.AddonSubscriptionTrackingEvent
import com.zendemex.food.menu.api.WeekId

sealed interface SkipOrUnsubscribeEvent {
    sealed interface Ui : SkipOrUnsubscribeEvent {
        data class Init(val weekId: WeekId, val recipeId: String, val screenName: String) : Ui
        data class SkipButtonClick(val weekId: WeekId, val recipeId: String, val screenName: String) : Ui
        data class UnsubscribeButtonClick(val weekId: WeekId, val recipeId: String, val screenName: String) : Ui
    }

    sealed interface Internal : SkipOrUnsubscribeEvent {
        data class Loaded(val model: SkipOrUnsubscribeUiModel, val sku: String, val addonType: String) : Internal
        data object LoadFailed : Internal
        /**
         * The reply to a tracking command; it changes no state.
         */
        data object Ignore : Internal
    }
}

sealed interface SkipOrUnsubscribeCommand {
    data class LoadInitialData(val weekId: WeekId, val recipeId: String, val screenName: String) : SkipOrUnsubscribeCommand
    data class TrackingAnalytics(val event: AddonSubscriptionTrackingEvent) : SkipOrUnsubscribeCommand
}
