/*
 * Sets the customer's id as the user id on both the tracking data collector and Firebase
 * Analytics, deferred in a Completable so nothing runs until it is subscribed.
 */
package com.zendemex.features.legacy.ui.flows.login.usecase

import com.zendemex.customer.api.model.Customer
import com.zendemex.tracking.TrackingDataCollector
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Makes the signed-in customer the user that experiments and analytics are assigned by.
 */
class SyncExperimentProfileUseCase @Inject constructor(
    private val trackingDataCollector: TrackingDataCollector,
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
) {
    fun execute(customer: Customer): Completable = Completable.fromAction {
        // With an empty id neither setter is called, and the Completable still completes normally.
        if (customer.id.isNotEmpty()) {
            trackingDataCollector.setUserId(customer.id)
            firebaseAnalyticsHelper.setUserId(customer.id)
        }
    }
}
