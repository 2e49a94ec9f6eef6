/*
 * Builds the analytics event sent when a meal is unselected in the editable order summary. The
 * event is built from the removed meal's base SKU and subscription id. createAnalyticsEvent
 * creates an AnalyticsEvent with a fixed screen name and event name. It then fills it through the
 * withGa4(Tribe.MENU) block. Each call produces a new event object from the same immutable data.
 */
package com.zendemex.food.editableordersummary.domain.analytics

import com.zendemex.domain.menu.tracking.addBaseSku
import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

data class EUnselectMealTrackingEvent(private val removedMeal: RecipeData) : EditableOrderSummaryTrackingEvent {

    private companion object {
        const val ST_EOS_SUMMARY_UNSELECT_MEAL_CHOICE = "OrderSummary_EditableSummaryUnselectMeal"
    }

    /**
     * The same constant is passed as the AnalyticsEvent name and to both addEvent and
     * addEventName, so these three values always match.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(
            screenName = "My Deliveries",
            eventName = ST_EOS_SUMMARY_UNSELECT_MEAL_CHOICE
            ).apply {
            withGa4(Tribe.MENU) {
                addEvent(ST_EOS_SUMMARY_UNSELECT_MEAL_CHOICE)
                addEventName(ST_EOS_SUMMARY_UNSELECT_MEAL_CHOICE)
                addBaseSku(removedMeal.baseSku)
                addSubscriptionId(removedMeal.subscriptionId)
                addEventCategory("editableOrderSummary|unselectMealChoice")
                addEventAction("regular")
                addEventLabel(removedMeal.label)
            }
        }

    data class RecipeData(
        val baseSku: String,
        val subscriptionId: String
    ) {
        /**
         * This is a body property, not a constructor parameter, so it is computed once at
         * construction and left out of equals, hashCode and toString. For example, "A1" and "S9"
         * give "A1|S9|Menu".
         */
        val label: String = "$baseSku|$subscriptionId|Menu"
    }
}
