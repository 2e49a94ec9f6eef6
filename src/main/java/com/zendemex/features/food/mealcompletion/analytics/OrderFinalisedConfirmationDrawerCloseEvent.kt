/*
 * Builds the confirmation-drawer close event inside Single.fromCallable. Building happens on
 * subscription, and a key of the wrong type is delivered as an error signal. The action is always
 * "Close" and the label is the current week id. The plan, menu-week and subscription parameters
 * match those of the drawer's click and view events. The loyalty version parameter is added only
 * when the key's flag is set.
 */
package com.zendemex.features.food.mealcompletion.analytics

import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.utils.addMenuWeek
import com.zendemex.tracking.utils.addPlanId
import com.zendemex.tracking.utils.addSubscriptionId
import io.reactivex.rxjava3.core.Single

class OrderFinalisedConfirmationDrawerCloseEvent : FoodTrackingEvent<OrderFinalisedConfirmationDrawerCloseEventKey> {

    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> =
        Single.fromCallable {
            // The else branch throws inside the callable, so callers see a failed Single rather
            // than an exception from createAnalyticsEvent itself.
            when (key) {
                is OrderFinalisedConfirmationDrawerCloseEventKey -> {
                    AnalyticsEventBuilder(
                        tribe = Tribe.CUSTOMER_ORDER_MANAGEMENT,
                        screenName = key.screenName,
                        event = key.eventName,
                        eventCategory = "ConfirmationDrawer",
                        eventAction = EVENT_ACTION_CLOSE,
                        eventLabel = key.weekId.id,
                    ).apply {
                        addPlanId(key.planId)
                        addMenuWeek(key.weekId.id)
                        addSubscriptionId(key.weekId.subscriptionId)
                        // When the loyalty flag is false the version parameter is omitted, not
                        // sent as an empty or false value.
                        if (key.isLoyaltyFreeShippingEnabled) {
                            addParameter(
                                parameterName = "version",
                                value = "loyaltyProgramJoin",
                            )
                        }
                    }.build()
                }

                else -> throw FoodInvalidAnalyticsException(
                    "Received $key but expected " +
                        "${OrderFinalisedConfirmationDrawerCloseEventKey::class.java.simpleName}",
                )
            }
        }

    private companion object {
        const val EVENT_ACTION_CLOSE = "Close"
    }
}
