/*
 * Loads delivery benefits for one subscription week from CustomerWalletRepository. It first pairs
 * the subscription with the week's delivery date. Only running or paused weeks trigger a
 * repository request. The outcome is wrapped in DeliveryBenefitsResult, and failures turn into
 * None.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.model.DeliveryBenefits
import com.zendemex.domain.customerwallet.model.DeliveryBenefitsRequestRaw
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsUseCase.DeliveryBenefitsResult
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetDeliveryDateUseCase.Params
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.menu.api.WeekId
import com.zendemex.rx.extensions.pair
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Use case for [Observable<DeliveryBenefitsResult>].
 * It will retrieve a [DeliveryBenefits] item from the repository.
 */
class GetDeliveryBenefitsUseCase(
    private val customerWalletRepository: CustomerWalletRepository,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository
) : ObservableUseCase<WeekId, DeliveryBenefitsResult> {

    /**
     * flatMap keeps earlier repository requests alive when a new pair arrives, so their results
     * may interleave. An error from the subscription, the delivery date or the repository becomes
     * None and completes the stream.
     */
    override fun observe(params: WeekId): Observable<DeliveryBenefitsResult> = getSubscriptionAndDeliveryDate(params.subscriptionId, params.id)
        .flatMap { (subscription, deliveryDate) ->
            when (deliveryDate.state) {
                // Every other delivery state yields None without calling the repository.
                DeliveryDate.State.RUNNING, DeliveryDate.State.PAUSED -> {
                    getDeliveryBenefits(subscription, deliveryDate)
                }
                else -> Observable.just(DeliveryBenefitsResult.None)
            }
        }
        .onErrorReturn { DeliveryBenefitsResult.None }

    /**
     * zip pairs the n-th subscription with the n-th delivery date, so output stops at the shorter
     * source. For example, one subscription emission and two date emissions produce a single pair.
     */
    private fun getSubscriptionAndDeliveryDate(subscriptionId: String, weekId: String): Observable<Pair<Subscription, DeliveryDate>> = Observable.zip(
        singleSubscriptionRepository.getSubscription(subscriptionId).subscribeOn(Schedulers.io()),
        getDeliveryDateUseCase.observe(Params(subscriptionId, weekId)).subscribeOn(Schedulers.io()),
        pair()
    )

    private fun getDeliveryBenefits(
        subscription: Subscription,
        deliveryDate: DeliveryDate
    ): Observable<DeliveryBenefitsResult> {
        // The request is built from both halves of the pair before the repository call.
        val request = getRequest(subscription, deliveryDate)
        // An empty benefits list is treated as no benefits, so Data always carries at least one
        // benefit.
        return customerWalletRepository.getDeliveryBenefits(subscription.id, request).flatMap { deliveryBenefits ->
            if (deliveryBenefits.benefits.isNotEmpty()) {
                Observable.just(DeliveryBenefitsResult.Data(deliveryBenefits))
            } else {
                Observable.just(DeliveryBenefitsResult.None)
            }
        }
    }

    /**
     * The subscription's customerPlanId is sent together with the delivery date's id as the week.
     */
    private fun getRequest(
        subscription: Subscription,
        deliveryDate: DeliveryDate
    ) = DeliveryBenefitsRequestRaw(
        customerPlanId = subscription.customerPlanId,
        week = deliveryDate.id
    )

    /**
     * Callers branch on these two cases. Data comes only from getDeliveryBenefits, after the
     * non-empty check.
     */
    sealed class DeliveryBenefitsResult {
        data object None : DeliveryBenefitsResult()
        data class Data(val deliveryBenefits: DeliveryBenefits) : DeliveryBenefitsResult()
    }
}
