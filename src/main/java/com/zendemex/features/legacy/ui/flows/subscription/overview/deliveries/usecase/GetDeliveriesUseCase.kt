/*
 * Builds the delivery list for a subscription. For each emitted list of delivery dates, it starts
 * one combined stream per date and merges their Delivery updates. A shared map keeps the latest
 * delivery per id, and the full sorted list is emitted only once every current date has a
 * delivery. Because of switchMap, a new dates list cancels the per-date streams started for the
 * previous one. The map and the expected size are shared across operators and io threads, so every
 * access locks on the map. Each emitted list then goes through
 * FilterOutDeliveriesWithoutMenuUseCase.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.domain.delivery.status.GetDeliveryStatusUseCase
import com.zendemex.domain.delivery.status.HasDeliveryTrackingUseCase
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper.DeliveryMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.Delivery
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class GetDeliveriesUseCase @Inject constructor(
    private val deliveryMapper: DeliveryMapper,
    private val getAdditionalDeliveryInfoUseCase: GetAdditionalDeliveryInfoUseCase,
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    private val hasDeliveryTrackingUseCase: HasDeliveryTrackingUseCase,
    private val getDeliveryOnScreenViewStatusUseCase: GetDeliveryOnScreenViewStatusUseCase,
    private val filterOutDeliveriesWithoutMenuUseCase: FilterOutDeliveriesWithoutMenuUseCase,
    private val getDeliveryStatusUseCase: GetDeliveryStatusUseCase,
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
) : ObservableUseCase<GetDeliveriesUseCase.Params, List<Delivery>> {

    override fun observe(params: Params): Observable<List<Delivery>> {
        return getDeliveries(params.subscriptionId)
    }

    private fun getDeliveries(subscriptionId: String): Observable<List<Delivery>> {
        // Holds the latest delivery per delivery date id.
        // Unchanged deliveries are filtered out, and the full list is only emitted
        // once every delivery date of the current list has a delivery.
        val deliveriesHashMap = hashMapOf<String, Delivery>()
        // Number of dates in the latest list; the last filter uses it to hold back the list until
        // the map has that many deliveries. It is written in switchMap and read in the filter,
        // both under the map's lock.
        var size = 0
        return getDeliveryDatesUseCase.observe(
            GetDeliveryDatesUseCase.Params(subscriptionId)
        ).switchMap { deliveryDates ->
            synchronized(deliveriesHashMap) {
                size = deliveryDates.size
                // drop entries whose delivery date is no longer in the list
                // Removing ids missing from the new list keeps the map size comparable to size.
                // For example, dates [a, b, c] followed by [a, b] drops c, so the map size becomes
                // 2.
                val keys = deliveryDates.map { it.id }
                (deliveriesHashMap.keys - keys).forEach { deliveriesHashMap.remove(it) }
            }
            // Each date's stream subscribes on the io scheduler and flatMap merges them, so
            // deliveries arrive interleaved in no fixed order; that is why the map rebuilds the
            // whole list on every accepted item.
            Observable.fromIterable(deliveryDates)
                .flatMap { getModelInfo(subscriptionId, it).subscribeOn(Schedulers.io()) }
        }
            .filter { synchronized(deliveriesHashMap) { filterStaleItems(it, deliveriesHashMap) } }
            .map { delivery ->
                synchronized(deliveriesHashMap) {
                    // Storing and sorting inside one lock gives each list a consistent snapshot.
                    // For example, with size 3 and deliveries a and b stored, the list has 2
                    // entries and the next filter drops it; once c arrives, the 3-entry list
                    // passes. Sorting compares the ids as strings.
                    deliveriesHashMap[delivery.id] = delivery
                    // In the order of the weeks, as the pager shows them and picks the week to open.
                    deliveriesHashMap.values.sortedBy { it.id }
                }
            }
            .filter { deliveries -> synchronized(deliveriesHashMap) { deliveries.size == size } }
            .flatMap(filterOutDeliveriesWithoutMenuUseCase::observe)
    }

    /**
     * Combines four per-date sources into one Delivery. combineLatest emits only after every
     * source has emitted at least once, then again whenever any source emits. Repeated on-screen
     * view statuses are dropped first by distinctUntilChanged. The holiday banner toggle is read
     * again on each combination, and the delivery flag is always passed as false.
     */
    private fun getModelInfo(subscriptionId: String, deliveryDate: DeliveryDate): Observable<Delivery> {
        return Observable.combineLatest(
            getAdditionalDeliveryInfoUseCase.observe(
                GetAdditionalDeliveryInfoUseCase.Params(
                    subscriptionId,
                    deliveryDate
                )
            ),
            getDeliveryOnScreenViewStatusUseCase.observe(
                GetDeliveryOnScreenViewStatusUseCase.Params(
                    subscriptionId,
                    deliveryDate.id
                )
            ).distinctUntilChanged(),
            hasDeliveryTrackingUseCase.get(HasDeliveryTrackingUseCase.Params(deliveryDate.trackDelivery))
                .toObservable(),
            getDeliveryStatusUseCase.observe(
                GetDeliveryStatusUseCase.Params(
                    subscriptionId,
                    deliveryDate
                )
            ), { additionalDeliveryInfo, deliveryOnScreenViewStatus, hasTracking, deliveryStatus ->
                deliveryMapper.apply(
                    DeliveryMapper.Params(
                        additionalDeliveryInfo = additionalDeliveryInfo,
                        deliveryDate = deliveryDate,
                        isTrackingAvailable = hasTracking,
                        isDeliveryFlagEnabled = false,
                        deliveryOnScreenViewStatus = deliveryOnScreenViewStatus,
                        isHolidaySeasonalBannerEnabled = isHolidaySeasonalBannerEnabled(),
                        deliveryStatus = deliveryStatus
                    )
                )
            }
        )
    }

    /**
     * Keeps a delivery if no delivery with the same id is stored, or if it differs from the stored
     * one by equals. An unchanged re-emission is dropped, so it never rebuilds or re-emits the
     * list. It is only called under the map's lock.
     */
    private fun filterStaleItems(
        delivery: Delivery,
        deliveriesHashMap: HashMap<String, Delivery>
    ): Boolean {
        val oldModel = deliveriesHashMap[delivery.id]
        return if (oldModel == null) {
            true
        } else delivery != oldModel
    }

    /**
     * Looks up the holiday shift seasonal banner toggle in the current configuration on each call
     * and returns whether UniversalToggle reports it enabled.
     */
    private fun isHolidaySeasonalBannerEnabled(): Boolean {
        val holidayShiftSeasonalBannerToggle = configurationRepository.getConfiguration().features.holidayShiftSeasonalBanner

        return universalToggle.isFeatureEnabled(holidayShiftSeasonalBannerToggle)
    }

    class Params(
        internal val subscriptionId: String
    )
}
