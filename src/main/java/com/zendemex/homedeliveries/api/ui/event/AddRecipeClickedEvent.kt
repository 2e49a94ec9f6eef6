/*
 * Turns an add-recipe click on an order card into an analytics event. The delivery status and the
 * meal-preselection flag are reduced to tracking values, which appear both in the pipe-joined
 * label and as separate parameters.
 */
package com.zendemex.homedeliveries.api.ui.event

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.homedeliveries.api.ui.model.DeliveryStatusTracking
import com.zendemex.homedeliveries.api.ui.model.MealChoiceStatus
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

data class AddRecipeClickedEvent(
    private val weekId: String,
    private val deliveryStatus: DeliveryStatus,
    private val isMealsPreSelected: Boolean,
    private val screenName: String
) : TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent {
        // The event name resolves to "SelectMeals_OrderCarrouselClick" and the action to
        // "plusButton|click". weekStatus and mealChoice are declared below but initialised at
        // construction, so they are set before this runs.
        return AnalyticsEventBuilder(
            tribe = Tribe.ORDER_MANAGEMENT,
            screenName = screenName,
            event = "${EVENT_DOMAIN}_OrderCarrouselClick",
            eventCategory = FEATURE,
            eventAction = "$ELEMENT|click",
            eventLabel = "$weekId|${weekStatus.value}|${mealChoice.value}"
        ).addParameter("hf_week", weekId)
            .addParameter("week_status", weekStatus.value)
            .addParameter("meal_choice", mealChoice.value)
            .build()
    }

    /**
     * Only Paused maps to PAUSED; every other status reports ACTIVE.
     */
    private val weekStatus: DeliveryStatusTracking = if (deliveryStatus is DeliveryStatus.Paused) {
        DeliveryStatusTracking.PAUSED
    } else {
        DeliveryStatusTracking.ACTIVE
    }

    /**
     * True (meals preselected) reports DEFAULT_MEALS; false reports SELECTED_MEALS.
     */
    private val mealChoice: MealChoiceStatus = if (isMealsPreSelected) {
        MealChoiceStatus.DEFAULT_MEALS
    } else {
        MealChoiceStatus.SELECTED_MEALS
    }

    companion object {
        private const val EVENT_DOMAIN = "SelectMeals"
        private const val FEATURE = "OrderCardCarrousel"
        private const val ELEMENT = "plusButton"
    }
}
