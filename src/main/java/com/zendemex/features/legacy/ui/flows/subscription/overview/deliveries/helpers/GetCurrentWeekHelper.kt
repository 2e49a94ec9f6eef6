/*
 * Picks which delivery week id to show from the deliveries in DeliveriesInfo by trying a fixed
 * order of rules and stopping at the first one that matches. The order is: first editable week if
 * requested, then a forced week, then the current delivery's week, then next week if the flag is
 * set, then this calendar week. After that it looks ahead for an open week and finally falls back
 * to the first delivery. Cut-off checks use the injected DateTimeUtils.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.helpers

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar.YearWeek
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.DeliveriesInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.Delivery
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryPageType
import javax.inject.Inject

class GetCurrentWeekHelper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils
) {
    data class GetCurrentWeekHelperParams(
        val showFirstEditableWeek: Boolean,
        val forceWeek: String?,
        val currentDelivery: Delivery?,
        val deliveriesInfo: DeliveriesInfo
    )

    /**
     * Week ids are compared as YearWeek strings, so a match needs the exact same text form. The
     * deliveries list must not be empty, because the final fallback calls first().
     */
    fun getWeekToShow(params: GetCurrentWeekHelperParams): String {
        val weeks = params.deliveriesInfo.deliveries.map { it.deliveryDate }

        if (params.showFirstEditableWeek) {
            getFirstEditableWeek(params.deliveriesInfo.deliveries)?.let { return it.id }
        }

        if (params.forceWeek != null) {
            // A forced week that is not among the deliveries is ignored, and the rules below run
            // instead.
            weeks.find { it.id == params.forceWeek }?.let { return it.id }
        }

        /**
         * The current delivery's week is returned without checking that it appears in the list.
         */
        params.currentDelivery?.deliveryDate?.let { return it.id }

        if (params.deliveriesInfo.selectNextUpcomingDelivery) {
            val nextWeek = YearWeek.now().plusWeeks(1).toString()
            weeks.find { it.id == nextWeek }?.let { return it.id }
        }

        val currentWeek = YearWeek.now().toString()
        weeks.find { it.id == currentWeek }?.let { return it.id }

        // Look ahead week by week for the first week whose cut-off has not passed yet
        weeks.forEachIndexed { index, _ ->
            val plussedWeek = YearWeek.now().plusWeeks(index.toLong()).toString()
            // Offsets run from 0 to size − 1. With three deliveries it checks this week, next week
            // and the week after, each only if its cut-off is still open.
            weeks.find {
                it.id == plussedWeek && !it.didCutOffPass(dateTimeUtils)
            }?.let { return it.id }
        }

        return weeks.first().id
    }

    fun getFirstEditableWeek(deliveries: List<Delivery>): DeliveryDate? {
        // Ultimate-unpause pages count as editable even after their cut-off has passed.
        return deliveries.find { it.pageType == DeliveryPageType.ULTIMATE_UNPAUSE || !it.deliveryDate.didCutOffPass(dateTimeUtils) }?.deliveryDate
    }
}
