/*
 * Turns a screen-opened event into one open-screen analytics call that carries the customer's
 * boxesReceived count as loyalty. Nothing is read or sent until the returned Completable is
 * subscribed, and the caller's CompositeDisposable is handed on to the helper.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesTrackingHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class MyDeliveriesAnalyticsScreenOpenedStrategy @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val trackingHelper: MyDeliveriesTrackingHelper,
) {

    fun track(
        event: MyDeliveriesTrackingEvent.ScreenOpened,
        compositeDisposable: CompositeDisposable,
    ): Completable {
        // firstOrError keeps only the first customer emission, so later updates are ignored, and
        // an empty stream ends the Completable with an error without sending anything.
        return customerRepository.getCustomer()
            .map { customer -> customer.boxesReceived }
            .firstOrError()
            .flatMapCompletable { boxesReceived ->
                Completable.fromAction {
                    trackingHelper.sendOpenScreenEvents(
                        screenName = "My Deliveries",
                        subscriptionId = event.weekId.subscriptionId,
                        deliveryDateId = event.weekId.id,
                        loyalty = boxesReceived,
                        disposable = compositeDisposable,
                    )
                }
            }
    }
}
