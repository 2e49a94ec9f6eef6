/*
 * Reports holiday-shift warning events for a week on the deliveries overview. track resolves an
 * event parameter map from the selected week, the current delivery date and the subscription.
 * sendEvent forwards that map unchanged to the tracker call chosen by the event subtype.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.features.legacy.features.hmt.domain.HmtRescheduleDeliveryTracker
import com.zendemex.features.legacy.features.hmt.domain.usecases.GetHmtEventParametersUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class MyDeliveriesAnalyticsHolidayShiftDeliveryStrategy @Inject constructor(
    private val getHmtEventParametersUseCase: GetHmtEventParametersUseCase,
    private val trackingHelper: HmtRescheduleDeliveryTracker
) {

    fun track(event: MyDeliveriesTrackingEvent.HolidayShiftDelivery): Completable {
        // The selected week is passed as the new delivery date id, and the current delivery date
        // id is passed as the old one.
        return getHmtEventParametersUseCase.get(
            GetHmtEventParametersUseCase.Params(
                deliveryDateId = event.selectedWeekId,
                oldDeliveryDateId = event.currentDeliveryDateId,
                subscriptionId = event.subscriptionId
            )
        ).flatMapCompletable { info ->
            Completable.fromCallable { sendEvent(event, info) }
        }
    }

    private fun sendEvent(
        event: MyDeliveriesTrackingEvent.HolidayShiftDelivery,
        info: Map<String, String>
    ) {
        when (event) {
            is MyDeliveriesTrackingEvent.HolidayShiftDelivery.Available ->
                trackingHelper.sendWarningIconAppearedOnWeeklyNavEvent(info)

            is MyDeliveriesTrackingEvent.HolidayShiftDelivery.Opened ->
                trackingHelper.sendWarnedWeekClickedEvent(info)
        }
    }
}
