/*
 * Turns the add-on subscription drawer's events into state changes and commands. Init asks for the
 * initial data. The Loaded result moves the state to Loaded and tracks a display event. Subscribe
 * asks for a save and, when data is loaded, tracks a subscribe event. The Saved result moves the
 * state to Dismissed, which the screen treats as its end.
 */
package com.zendemex.features.food.addonssubscription.subscribe

import com.zendemex.features.food.addonssubscription.domain.tracking.AddonSubscriptionTracking
import com.zendemex.features.food.addonssubscription.domain.tracking.AddonSubscriptionTrackingEvent
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonsSubscriptionCommand
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonsSubscriptionEvent
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonsSubscriptionState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The two class arguments let the base reducer send each event to ui or internal according to its
 * subtype.
 */
class AddonsSubscriptionReducer :
    ScreenDslReducer<
        AddonsSubscriptionEvent,
        AddonsSubscriptionEvent.Ui,
        AddonsSubscriptionEvent.Internal,
        AddonsSubscriptionState,
        AddonsSubscriptionCommand
        >(
        AddonsSubscriptionEvent.Ui::class,
        AddonsSubscriptionEvent.Internal::class
    ) {

    override fun Result.ui(event: AddonsSubscriptionEvent.Ui) {
        when (event) {
            is AddonsSubscriptionEvent.Ui.Init -> commands {
                // Only the load is requested here. The state stays as it is until Internal.Loaded
                // arrives.
                with(event) { +AddonsSubscriptionCommand.LoadInitialData(weekId, recipeId, screenName) }
            }

            is AddonsSubscriptionEvent.Ui.Subscribe -> commands {
                // The save command is sent whatever the current state is, so a Subscribe that
                // arrives before loading finishes still saves.
                with(event) {
                    +AddonsSubscriptionCommand.SaveAddonSubscription(
                        recipeId,
                        weekId,
                        preselectedQuantity,
                        quantityChosen,
                        screenName
                    )
                }
                // The tracking event needs addonType and sku, and only the Loaded state holds
                // them. In any other state the subscription is saved but not tracked.
                val loadedState = state as? AddonsSubscriptionState.Loaded
                if (loadedState != null) {
                    with(event) {
                        +AddonsSubscriptionCommand.TrackingAnalytics(
                            AddonSubscriptionTrackingEvent(
                                screenName,
                                weekId,
                                loadedState.addonType,
                                recipeId,
                                loadedState.sku,
                                AddonSubscriptionTracking.SubscribeEvent,
                            )
                        )
                    }
                }
            }
        }
    }

    override fun Result.internal(event: AddonsSubscriptionEvent.Internal) {
        // Saved replaces any state with Dismissed carrying the action. Ignore changes neither
        // state nor commands.
        when (event) {
            is AddonsSubscriptionEvent.Internal.Loaded -> handleLoaded(event)

            is AddonsSubscriptionEvent.Internal.Saved ->
                state { AddonsSubscriptionState.Dismissed(event.action) }

            is AddonsSubscriptionEvent.Internal.Ignore -> Unit // No action needed
        }
    }

    private fun Result.handleLoaded(event: AddonsSubscriptionEvent.Internal.Loaded) {
        // A Loaded result that arrives after the drawer was dismissed is dropped. The state then
        // stays Dismissed and no display event is tracked.
        if (state !is AddonsSubscriptionState.Dismissed) {
            state {
                AddonsSubscriptionState.Loaded(
                    subscribeDrawerUiModel = event.model, sku = event.sku, addonType = event.addonType
                )
            }
            commands {
                // Display tracking takes every field from the event rather than from the previous
                // state.
                with(event) {
                    +AddonsSubscriptionCommand.TrackingAnalytics(
                        AddonSubscriptionTrackingEvent(
                            screenName,
                            weekId,
                            addonType,
                            recipeId,
                            sku,
                            AddonSubscriptionTracking.DisplaySubscribeDrawerEvent,
                        )
                    )
                }
            }
        }
    }
}
