/*
 * Decides whether the default early check-in success message applies. It reads the first emission
 * of the delivery dates, the subscription and the any-task-completed flag once, zips them and
 * checks them together. Any error, including a list too short, yields false.
 */
package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.domain.earlycheckin.usecase.HasUserCompletedAnyEarlyCheckInTaskUseCase
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Should show the message to User when he clicked smart check-in CTA to show default EarlyCheckIn cards.
 * This won't tell you if the CTA was clicked or not.
 */
class ShouldShowDefaultEarlyCheckInSuccessMessageUseCase(
    private val dateTimeUtils: DateTimeUtils,
    private val getDeliveriesUseCase: GetDeliveryDatesUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val hasUserCompletedAnyEarlyCheckInTaskUseCase: HasUserCompletedAnyEarlyCheckInTaskUseCase,
) : UseCase<ShouldShowDefaultEarlyCheckInSuccessMessageUseCase.Params, Boolean> {

    override fun get(params: Params): Single<Boolean> {
        return Single.zip(
            getDeliveriesUseCase.observe(GetDeliveryDatesUseCase.Params(params.subscriptionId)).firstOrError(),
            singleSubscriptionRepository.getSubscription(params.subscriptionId).firstOrError(),
            hasUserCompletedAnyEarlyCheckInTaskUseCase.observe(Unit).firstOrError()
        ) { deliveries: List<DeliveryDate>, subscription: Subscription, isAnyEarlyCheckInTaskCompleted: Boolean ->

            val currentDelivery = deliveries[0]
            // Needs at least two deliveries; with fewer, the index throws inside the zip function
            // and onErrorReturnItem turns that into false.
            val nextDelivery = deliveries[1]

            val isNewCustomer = isNewCustomer(subscription, currentDelivery)
            val isTimeBetweenFirstAndSecondCutoff = isTimeBetweenFirstAndSecondCutoff(currentDelivery, nextDelivery)
            val isCurrentWeekPaused = nextDelivery.status == DeliveryDate.Status.PAUSED
            val isParamsDateIdCorrect =
                setOf(currentDelivery.id, nextDelivery.id).contains(params.deliveryDateId)
            // Four things must hold: a new customer, between the cutoffs, and a matching date id,
            // plus either a paused delivery or a completed task. For example, a new customer past
            // the first cutoff but not the second, asking about the next delivery with no task
            // done and no pause, gets false.
            isNewCustomer &&
                isTimeBetweenFirstAndSecondCutoff &&
                isParamsDateIdCorrect &&
                (isCurrentWeekPaused || isAnyEarlyCheckInTaskCompleted)
        }.onErrorReturnItem(false)
    }

    /**
     * An empty firstDeliveryWeek always gives false, even if the delivery id is also empty.
     */
    private fun isNewCustomer(
        subscription: Subscription,
        firstDelivery: DeliveryDate
    ) = subscription.firstDeliveryWeek.isNotEmpty() &&
        subscription.firstDeliveryWeek == firstDelivery.id

    /**
     * True only after the first delivery's cutoff and before the second's.
     */
    private fun isTimeBetweenFirstAndSecondCutoff(
        firstDelivery: DeliveryDate,
        secondDelivery: DeliveryDate
    ) = firstDelivery.didCutOffPass(dateTimeUtils) && !secondDelivery.didCutOffPass(dateTimeUtils)

    data class Params(val subscriptionId: String, val deliveryDateId: String)
}
