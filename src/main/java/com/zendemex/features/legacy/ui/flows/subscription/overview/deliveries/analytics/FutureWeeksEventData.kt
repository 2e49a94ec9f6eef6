/*
 * Holds one future-weeks tracking event: subscription and customer ids plus one TrackingWeekData
 * per week, each rendered as pipe-separated text.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.core.highlightunselectedweeks.domain.usecase.GetEventTrackingCutOffStatusUseCase

data class FutureWeeksEventData(
    val subscriptionId: String,
    val customerId: String,
    val eventData: List<TrackingWeekData>
) {

    /**
     * Each week's toString already uses pipes, so two weeks of eight fields each become one string
     * of sixteen fields separated by fifteen pipes.
     */
    val label = eventData.joinToString("|")
    /**
     * Reads the session from the first week only, so eventData must not be empty, since first()
     * throws otherwise.
     */
    val session = eventData.first().sessionData.value

    data class TrackingWeekData(
        private val weekId: String,
        private val deliveryStatus: String,
        private val editable: Boolean,
        val sessionData: MyDeliveriesTrackingEvent.FutureWeeks.Session,
        private val cutOffStatus: GetEventTrackingCutOffStatusUseCase.CutOffStatus,
        private val personalCutOffDate: String,
        private val ultimateCutOffDate: String,
        private val mealChoiceStatus: String
    ) {
        override fun toString(): String {
            return "$weekId|$deliveryStatus|${getEditableStatus(editable)}|${cutOffStatus.value}|" +
                "$personalCutOffDate|$ultimateCutOffDate|$mealChoiceStatus|${sessionData.value}"
        }

        private fun getEditableStatus(editable: Boolean): String {
            return if (editable) {
                "editable"
            } else {
                "non-editable"
            }
        }
    }
}
