/*
 * Reports early check-in bottom sheet and snackbar interactions on the deliveries overview. track
 * first loads the tracking info for the event's subscription and week. sendEvent then maps each
 * listed event subtype to one helper call, and that call receives the loaded info.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.features.legacy.features.checkin.early.domain.EarlyCheckInTrackingHelper
import com.zendemex.features.legacy.features.checkin.early.domain.model.EarlyCheckInTrackingInfo
import com.zendemex.features.legacy.features.checkin.early.domain.usecase.GetEarlyCheckInTrackingInfoUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class MyDeliveriesAnalyticsEarlyCheckInStrategy @Inject constructor(
    private val trackingHelper: EarlyCheckInTrackingHelper,
    private val getEarlyCheckInTrackingInfoUseCase: GetEarlyCheckInTrackingInfoUseCase
) {
    fun track(event: MyDeliveriesTrackingEvent.EarlyCheckIn): Completable =
        getEarlyCheckInTrackingInfoUseCase.get(
            params = GetEarlyCheckInTrackingInfoUseCase.Params(
                subscriptionId = event.weekId.subscriptionId,
                weekId = event.weekId.id
            )
        ).flatMapCompletable { info ->
            Completable.fromCallable { sendEvent(event, info) }
        }

    private fun sendEvent(
        event: MyDeliveriesTrackingEvent.EarlyCheckIn,
        info: EarlyCheckInTrackingInfo
    ) {
        when (event) {
            is MyDeliveriesTrackingEvent.EarlyCheckIn.BottomSheetShownAutomatically ->
                trackingHelper.sendBottomSheetShownAutomaticallyEvent(info)

            is MyDeliveriesTrackingEvent.EarlyCheckIn.BottomSheetShown ->
                trackingHelper.sendBottomSheetOpenEvent(info)

            is MyDeliveriesTrackingEvent.EarlyCheckIn.BottomSheetCtaClicked ->
                trackingHelper.sendBottomSheetCtaClickEvent(info)

            is MyDeliveriesTrackingEvent.EarlyCheckIn.BottomSheetClosed ->
                trackingHelper.sendBottomSheetCloseEvent(info, event.closeType)

            is MyDeliveriesTrackingEvent.EarlyCheckIn.SnackbarShown ->
                trackingHelper.sendSnackbarShownEvent(info)
        }
    }
}
