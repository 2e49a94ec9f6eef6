package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardCommand
import com.zendemex.food.addonssubscription.AddonSubscriptionConsumer
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * Shows what the add-on subscription flow reports (an add-on added without subscribing, a
 * cancelled subscription) as the recipe card's tooltip or warning pill.
 */
class AddonSubscriptionConsumerMiddleware(
    private val addonSubscriptionConsumer: AddonSubscriptionConsumer,
) : SimpleMiddleware<RecipeCardCommand.SubscribeToAddonSubscriptionConsumerEvents, BrowseInternalEvent> {

    override fun execute(command: RecipeCardCommand.SubscribeToAddonSubscriptionConsumerEvents): Observable<BrowseInternalEvent> =
        addonSubscriptionConsumer.observe().map(AddonSubscriptionEventMapper)
}
