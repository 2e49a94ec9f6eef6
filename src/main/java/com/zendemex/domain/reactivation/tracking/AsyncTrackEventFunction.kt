/*
 * Maps a customer into an analytics event for a reactivation screen, filling it from the given
 * ReactivationEvent, the customer's id and boxes received, and the current year-week. It is an
 * RxJava Function, so it can be applied in a map step over a stream of customers.
 */
package com.zendemex.domain.reactivation.tracking

import com.zendemex.customer.api.model.Customer
import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

import io.reactivex.rxjava3.functions.Function

class AsyncTrackEventFunction(
    private val screenName: String,
    private val reactivationEvent: ReactivationEvent,
    private val helper: ReactivationTrackerHelper
) : Function<Customer, AnalyticsEvent> {

    override fun apply(customer: Customer): AnalyticsEvent =
        AnalyticsEvent(screenName, reactivationEvent.name, reactivationEvent.action).apply {
            // Every parameter below is added inside this withGa4 block for Tribe.CONVERSIONS,
            // after the constructor has already set screen, name and action.
            withGa4(Tribe.CONVERSIONS) {
                addEvent(reactivationEvent.name)
                addEventName(eventName)
                addReactivationCategory()
                addReactivationEventCategory()
                addEventAction(reactivationEvent.action)
                addEventLabel(reactivationEvent.label)
                addCustomerId(customer.id)
                // The week is read each time apply runs, so every event carries the week current
                // when its customer arrives, not when this function was built.
                addHfWeek(helper.hfWeekProvider.providesCurrentYearWeek().toString())
                addLoyalty(customer.boxesReceived)
                // Extra fields go in last, after the fixed parameters; an empty map adds nothing.
                reactivationEvent.extraFields.forEach { addParameter(it.key, it.value) }
            }
        }
}
