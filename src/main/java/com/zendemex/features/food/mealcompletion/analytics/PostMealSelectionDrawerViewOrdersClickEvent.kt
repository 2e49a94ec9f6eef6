/*
 * Builds the post-meal-selection drawer's view-orders click event inside Single.fromCallable. A
 * key of the wrong type therefore surfaces as an error when the Single is subscribed. The category
 * and action are fixed strings and the label is empty. Only the week and subscription id are
 * attached: there is no plan id and no loyalty version parameter.
 */
package com.zendemex.features.food.mealcompletion.analytics

import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.utils.addHfWeek
import com.zendemex.tracking.utils.addSubscriptionId
import io.reactivex.rxjava3.core.Single

class PostMealSelectionDrawerViewOrdersClickEvent : FoodTrackingEvent<PostMealSelectionDrawerViewOrdersClickEventKey> {

    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> =
        Single.fromCallable {
            when (key) {
                is PostMealSelectionDrawerViewOrdersClickEventKey -> {
                    // The action "viewOrdersCTA|click" is constant, so every click produces the
                    // same action text regardless of key contents.
                    AnalyticsEventBuilder(
                        tribe = Tribe.CUSTOMER_ORDER_MANAGEMENT,
                        screenName = key.screenName,
                        event = key.eventName,
                        eventCategory = "postMealSelectionDrawer",
                        eventAction = "viewOrdersCTA|click",
                        eventLabel = "",
                    ).apply {
                        // The week is recorded through addHfWeek, not the addMenuWeek used by the
                        // confirmation-drawer events, alongside the subscription id from the same
                        // WeekId.
                        addHfWeek(key.weekId.id)
                        addSubscriptionId(key.weekId.subscriptionId)
                    }.build()
                }

                else -> throw FoodInvalidAnalyticsException(
                    "Received $key but expected PostMealSelectionDrawerViewOrdersClickKey",
                )
            }
        }
}
