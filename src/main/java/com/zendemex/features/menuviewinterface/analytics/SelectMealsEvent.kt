/*
 * Builds the main select-meals button click event, which carries customer, loyalty, week status,
 * entry point, cut-off and meal-choice details alongside the WeekId. createAnalyticsEvent reports
 * it under Tribe.ENGAGEMENT and writes the same facts twice: once packed into a single
 * pipe-separated label and once as named GA4 parameters. The string fields are interpolated
 * without any formatting, so the shape of values such as the cut-off dates is set by the caller.
 */
package com.zendemex.features.menuviewinterface.analytics

import com.zendemex.core.highlightunselectedweeks.domain.model.MealChoiceStatus
import com.zendemex.core.highlightunselectedweeks.domain.model.SelectMealsEventEntryPoint
import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.withGa4

/**
 * clickEntryPoint and mealChoice contribute their value property, not the objects themselves, to
 * both the label and the parameters.
 */
data class SelectMealsEvent(
    private val weekId: WeekId,
    private val customerId: String,
    private val loyalty: String,
    private val weekStatus: String,
    private val clickEntryPoint: SelectMealsEventEntryPoint,
    private val cutOffStatus: String,
    private val personalCutOffDate: String,
    private val ultimateCutOffDate: String,
    private val mealChoice: MealChoiceStatus,
) : MenuViewInterfaceTrackingEvent, TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent("My Deliveries", "SelectMeals_CTAClick").apply {
            withGa4(Tribe.ENGAGEMENT) {
                addEvent("SelectMeals_CTAClick")
                addEventName("SelectMeals_CTAClick")
                addEventCategory("SelectMeals")
                addEventAction("selectMeals|click")
                // The label holds ten fields in this fixed order: customer id, week id, loyalty,
                // subscription id, week status, entry point, cut-off status, personal cut-off,
                // ultimate cut-off and meal choice. Any reader splitting on the pipe relies on
                // these positions, so inserting or moving a field shifts every later one.
                addEventLabel("$customerId|${weekId.id}|$loyalty|${weekId.subscriptionId}|$weekStatus|${clickEntryPoint.value}|$cutOffStatus|$personalCutOffDate|$ultimateCutOffDate|${mealChoice.value}")
                addSubscriptionId(weekId.subscriptionId)
                // The week id goes under menu_week here, rather than through the addHfWeek call
                // used by the menu-tribe events.
                addParameter("menu_week", weekId.id)
                addParameter("entry_point", clickEntryPoint.value)
                addParameter("loyalty", loyalty)
                addParameter("week_status", weekStatus)
                addParameter("cut_off", cutOffStatus)
                addParameter("personal_cutoff_date", personalCutOffDate)
                addParameter("ultimate_cutoff_date", ultimateCutOffDate)
                addParameter("meal_choice", mealChoice.value)
            }
        }
}
