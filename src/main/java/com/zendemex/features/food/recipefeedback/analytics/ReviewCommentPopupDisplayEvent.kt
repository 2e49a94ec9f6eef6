/*
 * Turns a ReviewCommentPopupDisplayEventKey into an analytics event that carries the key's screen
 * name and event name, a fixed label, and the recipe id, week and rating as parameters.
 */
package com.zendemex.features.food.recipefeedback.analytics

import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import io.reactivex.rxjava3.core.Single

/** The analytics event of [ReviewCommentPopupDisplayEventKey]. */
internal class ReviewCommentPopupDisplayEvent : FoodTrackingEvent<ReviewCommentPopupDisplayEventKey> {

    /**
     * A key of any other type throws at once, when this method is called, rather than as an error
     * inside the returned Single.
     */
    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> =
        when (key) {
            is ReviewCommentPopupDisplayEventKey -> Single.just(
                AnalyticsEvent(key.screenName, key.eventName, "Review Comment Popup Display")
                    .addParameter("recipe_id", key.recipeId)
                    .addParameter("hf_week", key.weekId)
                    .addParameter("rating", key.rating)
            )
            else -> throw FoodInvalidAnalyticsException("Received $key but expected ReviewCommentPopupDisplayEventKey")
        }
}
