/*
 * Folds the drawer's events into state and commands. Init asks for the data, and load results move
 * the state to Loaded or Dismissed. Each button click dismisses with an answer and emits one
 * tracking command. Clicks act only from Loaded, because they need its quantity, SKU and type; in
 * Loading or Dismissed they produce nothing.
 */
package com.zendemex.features.food.addonssubscription.skiporunsubscribe

import com.zendemex.features.food.addonssubscription.domain.model.AddonSubscriptionFeatureAction
import com.zendemex.features.food.addonssubscription.domain.tracking.AddonSubscriptionTracking
import com.zendemex.features.food.addonssubscription.domain.tracking.AddonSubscriptionTrackingEvent
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model.SkipOrUnsubscribeCommand
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model.SkipOrUnsubscribeEvent
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model.SkipOrUnsubscribeState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * Skip answers with the subscribed quantity (kept for the next weeks), unsubscribe cancels it; both
 * close the drawer and are tracked. A load failure closes it without answer.
 */
class SkipOrUnsubscribeReducer :
    ScreenDslReducer<SkipOrUnsubscribeEvent, SkipOrUnsubscribeEvent.Ui, SkipOrUnsubscribeEvent.Internal, SkipOrUnsubscribeState, SkipOrUnsubscribeCommand>(
        SkipOrUnsubscribeEvent.Ui::class,
        SkipOrUnsubscribeEvent.Internal::class,
    ) {

    /**
     * Inside Result, state { } gives the next state and commands { } collects the commands for the
     * middleware delegate.
     */
    override fun Result.ui(event: SkipOrUnsubscribeEvent.Ui) {
        when (event) {
            is SkipOrUnsubscribeEvent.Ui.Init -> commands { +SkipOrUnsubscribeCommand.LoadInitialData(event.weekId, event.recipeId, event.screenName) }
            is SkipOrUnsubscribeEvent.Ui.SkipButtonClick -> (state as? SkipOrUnsubscribeState.Loaded)?.let { loaded ->
                state { SkipOrUnsubscribeState.Dismissed(AddonSubscriptionFeatureAction.SkipSubscribeAddon(loaded.skipOrUnsubscribeUiModel.item.preSelectedQuantity)) }
                // The tracking event takes week, recipe and screen from the click, and SKU and
                // type from the Loaded state read before this change. A second click arrives after
                // the state became Dismissed, so the as? cast yields null and nothing is tracked
                // again.
                commands { +track(loaded, event.weekId, event.recipeId, event.screenName, AddonSubscriptionTracking.SkipEvent) }
            }
            is SkipOrUnsubscribeEvent.Ui.UnsubscribeButtonClick -> (state as? SkipOrUnsubscribeState.Loaded)?.let { loaded ->
                state { SkipOrUnsubscribeState.Dismissed(AddonSubscriptionFeatureAction.UnsubscribeAddon) }
                // Same as skip, but the answer carries no quantity because the subscription is
                // cancelled.
                commands { +track(loaded, event.weekId, event.recipeId, event.screenName, AddonSubscriptionTracking.UnsubscribeEvent) }
            }
        }
    }

    override fun Result.internal(event: SkipOrUnsubscribeEvent.Internal) {
        // A Loaded event is applied only while the drawer is not Dismissed, so a late load result
        // cannot reopen a closed drawer.
        when (event) {
            is SkipOrUnsubscribeEvent.Internal.Loaded -> if (state !is SkipOrUnsubscribeState.Dismissed) {
                state { SkipOrUnsubscribeState.Loaded(event.model, event.sku, event.addonType) }
            }
            // A failed load dismisses with a null action, so the drawer closes and the caller gets
            // no answer.
            SkipOrUnsubscribeEvent.Internal.LoadFailed -> state { SkipOrUnsubscribeState.Dismissed(null) }
            // Ignore is the reply to a tracking command and changes no state.
            SkipOrUnsubscribeEvent.Internal.Ignore -> Unit
        }
    }

    /**
     * The loaded argument must be the state from before dismissal, because it is the only source
     * of the SKU and the add-on type.
     */
    private fun track(loaded: SkipOrUnsubscribeState.Loaded, weekId: WeekId, recipeId: String, screenName: String, tracking: AddonSubscriptionTracking) =
        SkipOrUnsubscribeCommand.TrackingAnalytics(
            AddonSubscriptionTrackingEvent(screenName, weekId, loaded.addonType, recipeId, loaded.sku, tracking)
        )
}
