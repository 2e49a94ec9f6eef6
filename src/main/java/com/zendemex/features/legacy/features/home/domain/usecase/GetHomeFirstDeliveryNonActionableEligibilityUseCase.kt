/*
 * Decides whether the home screen should treat the first shown delivery as non-actionable, and
 * decides again as the data changes. observe watches the subscription's delivery dates and picks
 * the date at the week index of the first Deliveries segment in configuration. Once that date's
 * cutoff has passed, it watches the date's delivery status. Paused or Donated gives Eligible with
 * the date's id, and every other path gives NonEligible.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.status.GetDeliveryStatusUseCase
import com.zendemex.features.legacy.features.home.domain.mappers.HomeDomainSegmentMapper
import com.zendemex.features.legacy.features.home.domain.models.HomeFirstDeliveryNonActionableEligibility
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetHomeFirstDeliveryNonActionableEligibilityUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val dateTimeUtils: DateTimeUtils,
    private val getDeliveryStatusUseCase: GetDeliveryStatusUseCase,
    private val getHomeDeliveryDatesUseCase: GetHomeDeliveryDatesUseCase,
    private val homeSegmentMapper: HomeDomainSegmentMapper,
) : ObservableUseCase<String, HomeFirstDeliveryNonActionableEligibility> {

    /**
     * onErrorReturnItem at the end catches errors from the dates source, the configuration lookup
     * and the status source. It emits NonEligible and then completes, so no updates follow an
     * error.
     */
    override fun observe(
        subscriptionId: String
    ): Observable<HomeFirstDeliveryNonActionableEligibility> {
        // switchMap drops the previous status observation whenever a new date list arrives, so
        // only the latest list drives the result.
        return getHomeDeliveryDatesUseCase.observe(GetHomeDeliveryDatesUseCase.Params(subscriptionId))
            .switchMap { deliveryDates ->
                if (deliveryDates.size < 2) {
                    Observable.just(HomeFirstDeliveryNonActionableEligibility.NonEligible)
                } else {
                    getFirstDeliveryToShowAndCheckIfCutoffPassed(subscriptionId, deliveryDates)
                }
            }
            .onErrorReturnItem(HomeFirstDeliveryNonActionableEligibility.NonEligible)
    }

    private fun getFirstDeliveryToShowAndCheckIfCutoffPassed(
        subscriptionId: String,
        deliveryDates: List<DeliveryDate>
    ): Observable<HomeFirstDeliveryNonActionableEligibility> {
        // Configuration is read again on each new date list. If the configured index is not below
        // the list size, the lookup throws and observe ends with NonEligible. For example, index 1
        // with three dates picks the second date.
        val firstDeliveryToShow = deliveryDates[getFirstDeliveryIndexToShow()]
        // Status is observed only when didCutOffPass returns true; otherwise nothing is fetched.
        return if (firstDeliveryToShow.didCutOffPass(dateTimeUtils)) {
            getDeliveryStatusAndDetermineEligibility(subscriptionId, firstDeliveryToShow)
        } else {
            Observable.just(HomeFirstDeliveryNonActionableEligibility.NonEligible)
        }
    }

    private fun getFirstDeliveryIndexToShow(): Int {
        val segments = configurationRepository.getConfiguration().home.segments
        val deliveriesSegment = homeSegmentMapper.apply(segments).filterIsInstance<Segment.Deliveries>()
        // Takes the first week index of the first Deliveries segment in configuration. If there is
        // no such segment or it has no indexes, first() throws. This runs inside the switchMap in
        // observe, so the error ends as NonEligible.
        val highestDeliveriesSegmentPosition = deliveriesSegment.first().weekIndexes.first()
        return highestDeliveriesSegmentPosition.toInt()
    }

    private fun getDeliveryStatusAndDetermineEligibility(
        subscriptionId: String,
        firstDeliveryToShow: DeliveryDate
    ): Observable<HomeFirstDeliveryNonActionableEligibility> {
        // Each status emission is mapped again, so a change into or out of Paused or Donated
        // changes the result while this date stays selected.
        return getDeliveryStatusUseCase.observe(
            GetDeliveryStatusUseCase.Params(
                subscriptionId = subscriptionId,
                deliveryDate = firstDeliveryToShow,
            )
        ).map { firstDeliveryToShowStatus ->
            determineEligibilityStatus(firstDeliveryToShow.id, firstDeliveryToShowStatus)
        }
    }

    private fun determineEligibilityStatus(
        firstDeliveryDeliveryDateId: String,
        status: DeliveryStatus
    ): HomeFirstDeliveryNonActionableEligibility = if (isDeliveryNonActionable(status)) {
        HomeFirstDeliveryNonActionableEligibility.Eligible(firstDeliveryDeliveryDateId)
    } else {
        HomeFirstDeliveryNonActionableEligibility.NonEligible
    }

    private fun isDeliveryNonActionable(
        deliveryStatus: DeliveryStatus
    ): Boolean = deliveryStatus is DeliveryStatus.Paused || deliveryStatus is DeliveryStatus.Donated
}
