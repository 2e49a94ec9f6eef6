/*
 * Wraps the home weeks of one subscription in a type that says whether the subscription is active.
 * For an active subscription, every week passes through. For any other, weeks with PAUSED status
 * are dropped. It re-emits whenever GetHomeDeliveryDatesUseCase does.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The weeks the home lists for a subscription: its weeks from the current one on. Those of a
 * cancelled subscription are the ones still to be delivered (not paused).
 */
class GetHomeDeliveryDatesBasedOnSubscriptionUseCase @Inject constructor(
    private val getHomeDeliveryDatesUseCase: GetHomeDeliveryDatesUseCase,
) : ObservableUseCase<GetHomeDeliveryDatesBasedOnSubscriptionUseCase.Params, GetHomeDeliveryDatesBasedOnSubscriptionUseCase.DeliveryDateType> {

    override fun observe(params: Params): Observable<DeliveryDateType> =
        getHomeDeliveryDatesUseCase.observe(GetHomeDeliveryDatesUseCase.Params(params.subscriptionId))
            .map { weeks ->
                if (params.isActiveSubscription) {
                    DeliveryDateType.ActiveSubscription(weeks)
                } else {
                    // Example: weeks with statuses PAUSED, another status and PAUSED become a
                    // one-week list. If every week is paused, the list is empty rather than
                    // absent.
                    DeliveryDateType.CancelledSubscription(weeks.filter { it.status != DeliveryDate.Status.PAUSED })
                }
            }

    data class Params(val subscriptionId: String, val isActiveSubscription: Boolean)

    /**
     * The sealed wrapper lets callers branch on the subscription's kind with a when, while
     * deliveryDates stays readable on either case.
     */
    sealed class DeliveryDateType(open val deliveryDates: List<DeliveryDate>) {
        data class ActiveSubscription(override val deliveryDates: List<DeliveryDate>) : DeliveryDateType(deliveryDates)
        data class CancelledSubscription(override val deliveryDates: List<DeliveryDate>) : DeliveryDateType(deliveryDates)
    }
}
