/*
 * Turns a confirmation-drawer click key into an analytics event inside a Single, so the event is
 * built only on subscription and a key of any other type reaches the subscriber as an error
 * instead of being thrown to the caller. The event action and label depend on the click type and
 * on whether the key has a next week id. Those same two facts set the next-week parameters.
 * hasNextWeek is the single null test behind the action, the label and the next-week parameters,
 * so all three always agree.
 */
package com.zendemex.features.food.mealcompletion.analytics

import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.utils.addMenuWeek
import com.zendemex.tracking.utils.addPlanId
import com.zendemex.tracking.utils.addSubscriptionId
import io.reactivex.rxjava3.core.Single

class OrderFinalisedConfirmationDrawerClickEvent :
    FoodTrackingEvent<OrderFinalisedConfirmationDrawerClickEventKey> {

    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> =
        Single.fromCallable {
            // The exception thrown in the else branch is raised inside fromCallable, so it becomes
            // the Single's onError signal.
            when (key) {
                is OrderFinalisedConfirmationDrawerClickEventKey -> {
                    AnalyticsEventBuilder(
                        tribe = Tribe.CUSTOMER_ORDER_MANAGEMENT,
                        screenName = key.screenName,
                        event = key.eventName,
                        eventCategory = "ConfirmationDrawer",
                        eventAction = getEventAction(key.nextWeekId, key.clickType),
                        eventLabel = getEventLabel(key = key),
                    ).apply {
                        addPlanId(key.planId)
                        addMenuWeek(key.weekId.id)
                        addSubscriptionId(key.weekId.subscriptionId)
                        addNextWeekParameters(key)
                        // The version parameter is added only when the loyalty flag is true;
                        // otherwise it is left out entirely rather than set to another value.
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
                        "${OrderFinalisedConfirmationDrawerClickEventKey::class.java.simpleName}",
                )
            }
        }

    private fun getEventAction(nextWeekId: WeekId?, clickType: ClickType): String =
        when (clickType) {
            // The flag formatted in is the inverse of hasNextWeek, so it is true when there is no
            // next week. With nextWeekId null this yields "Click|true"; with a next week it yields
            // "Click|false". The two loyalty branches format the same flag the same way.
            ClickType.PRIMARY_CTA -> String.format(CLICK, hasNextWeek(nextWeekId).not())
            ClickType.LOYALTY_PROGRAM_CTA -> String.format(
                CLICK_LP_CTA,
                hasNextWeek(nextWeekId).not(),
            )

            ClickType.LOYALTY_PROGRAM_BANNER -> String.format(
                CLICK_LP_BANNER,
                hasNextWeek(nextWeekId).not(),
            )
        }

    /**
     * Loyalty clicks get the current week id alone. Other clicks pair it with the next week, e.g.
     * week "A" with next "B" gives "A|B", and with no next week gives "A|null".
     */
    private fun getEventLabel(key: OrderFinalisedConfirmationDrawerClickEventKey) = when {
        key.clickType in listOf(ClickType.LOYALTY_PROGRAM_CTA, ClickType.LOYALTY_PROGRAM_BANNER) -> "${key.weekId.id}"
        // The safe call is still needed because hasNextWeek's null check does not smart-cast
        // nextWeekId across the function call.
        hasNextWeek(key.nextWeekId) -> "${key.weekId.id}|${key.nextWeekId?.id}"
        else -> "${key.weekId.id}|null"
    }

    private fun AnalyticsEventBuilder.addNextWeekParameters(
        key: OrderFinalisedConfirmationDrawerClickEventKey,
    ) = if (hasNextWeek(key.nextWeekId)) {
        // With a next week its id is sent and last_editable_week is false. Without one, the
        // literal string "null" is sent and the week is flagged as the last editable one.
        addParameter("next_mealchoice_week", key.nextWeekId?.id)
            .addParameter("last_editable_week", false)
    } else {
        addParameter("next_mealchoice_week", "null")
            .addParameter("last_editable_week", true)
    }

    private fun hasNextWeek(nextWeekId: WeekId?) = nextWeekId != null

    private companion object {
        /**
         * Each template's %s receives the inverted next-week Boolean, formatted as "true" or
         * "false".
         */
        const val CLICK = "Click|%s"
        const val CLICK_LP_CTA = "ClickLoyaltyProgram|%s"
        const val CLICK_LP_BANNER = "ClickLoyaltyProgramBanner|%s"
    }
}
