package com.zendemex.domain.delivery.deliverydate.usecase

import com.zendemex.calendar.HFCalendar.YearWeek
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DatesRange
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The weeks of a subscription, in date order: this week (after the [Params.pastWeeks] before it) and the
 * weeks whose menu is out (up to the subscription's latest menu week, else [FUTURE_WEEKS] ahead). Again
 * whenever one of them changes.
 */
class GetDeliveryDatesUseCase @Inject constructor(
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val deliveryDateRepository: DeliveryDateRepository,
) : ObservableUseCase<GetDeliveryDatesUseCase.Params, List<DeliveryDate>> {

    override fun observe(params: Params): Observable<List<DeliveryDate>> =
        singleSubscriptionRepository.getSubscription(params.activeSubscriptionId, params.forceUpdate)
            .take(1)
            .switchMap { subscription ->
                val lastWeek = subscription.weekWithLatestMenu.takeIf { it.isNotBlank() }?.let(YearWeek::of)
                    ?: YearWeek.now().plusWeeks(FUTURE_WEEKS)
                val range = DatesRange(
                    start = YearWeek.now().minusWeeks(params.pastWeeks).startDate().toString(),
                    end = lastWeek.plusWeeks(1).startDate().toString(),
                )
                deliveryDateRepository.getDeliveriesInRange(subscription.id, range, params.forceUpdate)
                    .map { weeks -> weeks.filter { it.subscriptionId == subscription.id }.sortedBy { it.id } }
            }

    data class Params(
        val activeSubscriptionId: String,
        val forceUpdate: Boolean = false,
        val pastWeeks: Long = 0,
    )

    private companion object {
        const val FUTURE_WEEKS = 4L
    }
}
