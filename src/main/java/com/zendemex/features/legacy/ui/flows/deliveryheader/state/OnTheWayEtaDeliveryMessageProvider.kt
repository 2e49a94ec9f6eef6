/*
 * Chooses the on-the-way subtitle when an ETA is known, splitting by calendar date into today,
 * tomorrow and someday just as the default provider does.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.calendar.DateTimeUtils
import org.threeten.bp.LocalDate
import javax.inject.Inject

class OnTheWayEtaDeliveryMessageProvider @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val todayProvider: OnTheWayTodayEtaDeliveryMessageProvider,
    private val tomorrowProvider: OnTheWayTomorrowEtaDeliveryMessageProvider,
    private val somedayProvider: OnTheWaySomedayEtaDeliveryMessageProvider
) {

    fun get(deliveryDateAsString: String, deliveryTrackingEta: String, hasTracking: Boolean): String {
        val deliveryDate = dateTimeUtils.getDateTime(deliveryDateAsString).toLocalDate()
        // The ETA string is passed through unchanged. Only the someday provider also gets the
        // delivery date, so it can show the date with the time.
        return when {
            deliveryDate.isEqual(LocalDate.now()) -> todayProvider.get(hasTracking, deliveryTrackingEta)
            deliveryDate.isEqual(LocalDate.now().plusDays(1)) -> tomorrowProvider.get(hasTracking, deliveryTrackingEta)
            else -> somedayProvider.get(deliveryDateAsString, hasTracking, deliveryTrackingEta)
        }
    }
}
