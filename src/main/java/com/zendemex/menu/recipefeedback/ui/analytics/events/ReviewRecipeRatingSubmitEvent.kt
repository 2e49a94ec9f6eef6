/*
 * Turns an analytics key into a tracking event. Only a ReviewRecipeRatingSubmitEventKey is
 * accepted; its screen name, recipe id, week id and rating are copied into a
 * RecipeRatingSubmitTrackingEvent. Any other key type throws synchronously instead of returning a
 * failed Single.
 */
package com.zendemex.menu.recipefeedback.ui.analytics.events

import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.menu.recipefeedback.api.domain.tracker.event.RecipeRatingSubmitTrackingEvent
import com.zendemex.menu.recipefeedback.api.domain.tracker.event.ReviewRecipeRatingSubmitEventKey
import com.zendemex.tracking.AnalyticsEvent
import io.reactivex.rxjava3.core.Single

internal class ReviewRecipeRatingSubmitEvent : FoodTrackingEvent<ReviewRecipeRatingSubmitEventKey> {

    override fun createAnalyticsEvent(key: FoodEventKey) =
        when (key) {
            is ReviewRecipeRatingSubmitEventKey -> sendEvent(key)
            else -> throw FoodInvalidAnalyticsException("Received $key but expected PastDeliveriesDisplayEventKey")
        }

    /**
     * The analytics event is built right away when this is called, and Single.just only wraps the
     * finished value.
     */
    private fun sendEvent(key: ReviewRecipeRatingSubmitEventKey): Single<AnalyticsEvent> =
        Single.just(
            RecipeRatingSubmitTrackingEvent(
                key.screenName,
                key.recipeId,
                key.weekId,
                key.rating
            ).createAnalyticsEvent()
        )
}
