/*
 * Rx Function3 that HighlightUnSelectedWeeksStrategy passes to Single.zip. It merges one week's
 * delivery status, cut-off status and ultimate cut-off date with that week's DeliveryDate and
 * session into a TrackingWeekData.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.core.highlightunselectedweeks.domain.usecase.GetEventTrackingCutOffStatusUseCase
import com.zendemex.domain.delivery.deliverydate.isEditable
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

import io.reactivex.rxjava3.functions.Function3

internal class TrackingWeekZipper(
    private val deliveryDate: DeliveryDate,
    private val strategy: HighlightUnSelectedWeeksStrategy,
    private val session: MyDeliveriesTrackingEvent.FutureWeeks.Session
) : Function3<String, GetEventTrackingCutOffStatusUseCase.CutOffStatus, String, FutureWeeksEventData.TrackingWeekData> {
    /**
     * Editability is computed when the zip fires, using the strategy's dateTimeUtils. The personal
     * cut-off comes from deliveryDate.cutoffDate, and meal choice status is always "n/a".
     */
    override fun apply(
        deliveryStatus: String,
        cutOffStatus: GetEventTrackingCutOffStatusUseCase.CutOffStatus,
        ultimateCutOffDate: String
    ) =
        FutureWeeksEventData.TrackingWeekData(deliveryDate.id, deliveryStatus, deliveryDate.isEditable(strategy.dateTimeUtils), session, cutOffStatus, deliveryDate.cutoffDate, ultimateCutOffDate, "n/a")
}
