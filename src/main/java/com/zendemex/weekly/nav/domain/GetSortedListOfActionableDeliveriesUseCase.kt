/*
 * Turns a subscription's delivery dates into a week-sorted list of actionable delivery details.
 * Each distinct date list resets the expected count and id set, prunes cached details and opens a
 * details stream per date. Every detail is cached by week id, and a sorted snapshot passes only
 * once every date has details; non-actionable entries are then dropped.
 */
package com.zendemex.weekly.nav.domain

import com.zendemex.deliverystatusinfo.api.domain.model.isActionable
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.weekly.nav.api.WeeklyNavDeliveryDatesProvider
import com.zendemex.weekly.nav.model.DeliveryDetails
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetSortedListOfActionableDeliveriesUseCase @Inject constructor(
    private val weeklyNavDeliveryDatesProvider: WeeklyNavDeliveryDatesProvider,
    private val getDeliveryDetailsUseCase: GetDeliveryDetailsUseCase
) {

    fun observe(subscription: Subscription): Observable<List<DeliveryDetails>> {
        // Created once per observe call, so every subscriber to the returned Observable shares
        // this map, count and id set.
        val deliveryDetailsMap = mutableMapOf<String, DeliveryDetails>()
        var deliveryCount = 0
        var currentDeliveryIds = emptySet<String>()
        return weeklyNavDeliveryDatesProvider
            .observe(subscription)
            .distinctUntilChanged()
            .flatMapIterable { deliveryDates ->
                deliveryCount = deliveryDates.size
                // Ids of the latest dates; details from streams opened for an earlier list are
                // filtered out against this set.
                currentDeliveryIds = deliveryDates.map { it.id }.toSet()
                removeStaleDeliveries(deliveryDates, deliveryDetailsMap)
            }
            .flatMap { deliveryDate ->
                getDeliveryDetailsUseCase.observe(GetDeliveryDetailsUseCase.Params(deliveryDate.id, subscription.id))
            }
            // Details for a week no longer in the latest dates are dropped rather than stored again
            .filter { deliveryDetails -> deliveryDetails.deliveryStatusInfo.deliveryInfo.weekId in currentDeliveryIds }
            .map { deliveryDetails ->
                updateDeliveries(deliveryDetailsMap, deliveryDetails)
            }
            // Emit only once details for every delivery date have been loaded
            .filter {
                // Example: with dates A, B and C, details for A and B leave 2 entries and are held
                // back; C makes 3 and the list passes, and each later update for a week replaces
                // its entry and emits again. An empty date list emits nothing.
                it.size == deliveryCount
            }
            .map { deliveryDetailsList ->
                deliveryDetailsList.filter { deliveryDetails -> deliveryDetails.deliveryStatusInfo.deliveryStatus.isActionable() }
            }
    }

    /**
     * Removes map entries whose week id matches no date id and returns the same list, so
     * flatMapIterable emits each date.
     */
    fun removeStaleDeliveries(
        deliveryDates: List<DeliveryDate>,
        deliveryDetailsMap: MutableMap<String, DeliveryDetails>
    ) = deliveryDates.also { dates ->
        val weekIds = dates.map { deliveryDate -> deliveryDate.id }
        deliveryDetailsMap.keys.removeIf { id -> id !in weekIds }
    }

    private fun updateDeliveries(
        deliveryDetailsMap: MutableMap<String, DeliveryDetails>,
        deliveryDetails: DeliveryDetails
    ): List<DeliveryDetails> {
        deliveryDetailsMap[deliveryDetails.deliveryStatusInfo.deliveryInfo.weekId] = deliveryDetails
        return deliveryDetailsMap.values
            .sortedBy { it.deliveryStatusInfo.deliveryInfo.weekId }
    }
}
