/*
 * Chooses the default on-the-way subtitle by delivery day, passing the tracking flag to the today,
 * tomorrow or someday provider.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.calendar.DateTimeUtils
import org.threeten.bp.LocalDate
import javax.inject.Inject

class OnTheWayDefaultDeliveryMessageProvider @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val todayProvider: OnTheWayTodayDefaultDeliveryMessageProvider,
    private val tomorrowProvider: OnTheWayTomorrowDefaultDeliveryMessageProvider,
    private val somedayProvider: OnTheWaySomedayDefaultDeliveryMessageProvider
) {

    fun get(deliveryDateAsString: String, hasTracking: Boolean): String {
        val deliveryDate = dateTimeUtils.getDateTime(deliveryDateAsString).toLocalDate()
        // Tomorrow means exactly one day after LocalDate.now(). Past dates and dates two or more
        // days ahead all fall to the someday provider, which also gets the raw date string to
        // format.
        return when {
            deliveryDate.isEqual(LocalDate.now()) -> todayProvider.get(hasTracking)
            deliveryDate.isEqual(LocalDate.now().plusDays(1)) -> tomorrowProvider.get(hasTracking)
            else -> somedayProvider.get(deliveryDateAsString, hasTracking)
        }
    }
}
