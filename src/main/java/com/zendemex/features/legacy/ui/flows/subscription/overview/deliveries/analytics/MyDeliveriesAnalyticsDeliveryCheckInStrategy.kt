/*
 * Forwards delivery check-in analytics events to DeliveryCheckInTrackingHelper, and the call
 * happens only when the returned Completable is subscribed.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.features.deliverycheckin.domain.DeliveryCheckInTrackingHelper
import com.zendemex.route.DeliveryCheckInRoute

import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class MyDeliveriesAnalyticsDeliveryCheckInStrategy @Inject constructor(
    private val trackingHelper: DeliveryCheckInTrackingHelper
) {
    fun track(event: MyDeliveriesTrackingEvent.DeliveryCheckIn): Completable = Completable.fromAction {
        // Any exception the helper throws here becomes the Completable's error instead of reaching
        // the caller of track.
        when (event) {
            is MyDeliveriesTrackingEvent.DeliveryCheckIn.BottomSheetShownAutomatically -> {
                trackingHelper.sendBottomSheetShownAutomaticallyEvent(event.weekId)
            }
            is MyDeliveriesTrackingEvent.DeliveryCheckIn.ButtonClicked -> {
                // Button clicks are always reported with the MY_MENU access flow, while the
                // automatic bottom sheet sends only the week id.
                trackingHelper.sendDeliveryCheckInButtonClickedEvent(
                    event.weekId,
                    DeliveryCheckInRoute.DeliveryCheckInAccessFlow.MY_MENU
                )
            }
        }
    }
}
