/*
 * Keeps converting the selection-state results published for one week into browse events for as
 * long as the stream is subscribed. Each state passes through `SelectionEventFactory`. When the
 * factory throws `AddonSubscriptionRequiredException`, the middleware starts the subscription
 * footer flow for that recipe and emits `IgnoreSelection` instead. No other state is kept between
 * emissions.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.factory.SelectionEventFactory
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardCommand
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardInternalEvent
import com.zendemex.features.browsebycategories.ui.screen.AddonSubscriptionListener
import com.zendemex.food.mealselection.domain.MealSelectorActionResultPublisher
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable

class MealSelectorObserverMiddleware(
    private val weekIdProvider: WeekIdProvider,
    private val actionResults: MealSelectorActionResultPublisher,
    private val selectionEventFactory: SelectionEventFactory,
    private val addonSubscriptionListener: AddonSubscriptionListener
) : SimpleMiddleware<RecipeCardCommand.SubscribeToMealSelectionUpdates, BrowseInternalEvent> {

    override fun execute(command: RecipeCardCommand.SubscribeToMealSelectionUpdates): Observable<BrowseInternalEvent> {
        // The week id is read once, when `execute` runs. A later change of week does not retarget
        // this stream.
        return actionResults.observeSelectionStateFor(weekIdProvider.weekId().id)
            .map { selectionState ->
                try {
                    // Only `AddonSubscriptionRequiredException` is caught. Any other exception
                    // from the factory ends the stream with an error.
                    selectionEventFactory.createIntent(selectionState)
                } catch (e: SelectionEventFactory.AddonSubscriptionRequiredException) {
                    // This side effect runs once for each state that triggers the exception, using
                    // the recipe id and subscribed flag carried on the exception.
                    addonSubscriptionListener.startSubscriptionFooterFlow(e.recipeId, e.isSubscribed)
                    // Replaces the selection event that the factory could not produce.
                    RecipeCardInternalEvent.SelectionResult.IgnoreSelection
                }
            }
    }
}
