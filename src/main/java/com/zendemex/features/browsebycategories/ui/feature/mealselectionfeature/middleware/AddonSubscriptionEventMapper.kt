/*
 * Turns each addon-subscription consumer event into a browse event for a recipe card.
 * `AddedUnsubscribed` becomes a tooltip on the selection checkbox, and `UnSubscription` becomes a
 * warning pill. Both carry the event's recipe id and message through unchanged. It implements the
 * RxJava `Function` interface, so it can be handed straight to a stream's `map`.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware

import com.zendemex.core.browsebycategories.widgets.recipeCard.model.AddonSubscriptionTooltipUiModel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardInternalEvent
import com.zendemex.food.addonssubscription.AddonSubscriptionConsumer
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel

import io.reactivex.rxjava3.functions.Function

/**
 * A stateless singleton, so one shared instance serves every stream that maps through it.
 */
internal object AddonSubscriptionEventMapper : Function<AddonSubscriptionConsumer.Event, BrowseInternalEvent> {
    /**
     * The tooltip branch always fixes the alignment to `LEFT`; the pill branch sets no alignment,
     * only the recipe id and message.
     */
    override fun apply(event: AddonSubscriptionConsumer.Event): BrowseInternalEvent =
        when (event) {
            is AddonSubscriptionConsumer.Event.AddedUnsubscribed ->
                RecipeCardInternalEvent.SelectionResult.ShowAddonSubscriptionCheckBoxTooltip(
                    AddonSubscriptionTooltipUiModel(
                        recipeId = event.recipeId,
                        tooltipUiModel = SelectionTooltipUiModel(
                            text = event.message,
                            alignment = SelectionTooltipUiModel.TooltipAlignment.LEFT
                        )
                    )
                )

            is AddonSubscriptionConsumer.Event.UnSubscription ->
                RecipeCardInternalEvent.SelectionResult.ShowUnsubscribeAddonWarningPill(
                    UnsubscribedAddonWarningPillUiModel(
                        recipeId = event.recipeId,
                        message = event.message
                    )
                )
        }
}
