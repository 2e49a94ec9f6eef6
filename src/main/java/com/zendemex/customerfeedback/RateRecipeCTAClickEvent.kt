/*
 * Builds the analytics event for a rate-recipe CTA tap on the home screen, checking the key and
 * building the event lazily inside a Single when it is subscribed.
 */
package com.zendemex.customerfeedback

import com.zendemex.customerfeedback.api.analytics.RateRecipeCTAClickEventKey
import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.Screen.HOME
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe.CUSTOMER_ORDER_MANAGEMENT
import com.zendemex.tracking.events.AnalyticsEventBuilder

import io.reactivex.rxjava3.core.Single

internal class RateRecipeCTAClickEvent : FoodTrackingEvent<RateRecipeCTAClickEventKey> {
    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> =
        Single.fromCallable {
            // A key of any other type fails the Single with FoodInvalidAnalyticsException instead
            // of producing an event.
            if (key !is RateRecipeCTAClickEventKey) {
                throw FoodInvalidAnalyticsException(
                    "Received $key but expected RateRecipeCTAClickEventKey"
                )
            }
            AnalyticsEventBuilder(
                tribe = CUSTOMER_ORDER_MANAGEMENT,
                screenName = HOME.label,
                event = key.eventName,
                eventCategory = RATE_RECIPE_CTA,
                eventAction = BUTTON_CLICK,
                eventLabel = key.weekId
            ).apply {
                // The week id goes both into the event label and into the hf_week parameter.
                this.addParameter("hf_week", key.weekId)
            }.build()
        }

    /**
     * The display event uses the same category value, so tap and display events differ only by
     * their action.
     */
    private companion object {
        const val RATE_RECIPE_CTA = "RateRecipe_CTA"
        const val BUTTON_CLICK = "button|click"
    }
}
