/*
 * Picks one unskip action by checking in a fixed priority: payment verification, then holiday
 * rescheduling, then demand steering. Each check runs only when the one before it answered false,
 * so once an action is found the later lookups are skipped, including the subscription fetch. The
 * subscription supplies the family handle, postcode and delivery option that the reschedule checks
 * need, and the week supplies its own id and handles.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.core.payment.verification.domain.IsPaymentVerificationEnabledUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.UnskipDeliveryPostAction
import com.zendemex.domain.delivery.options.reschedule.ShouldShowHmtReschedulingUseCase
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * What has to happen before a skipped week is unskipped: a new payment method when the stored one
 * can no longer pay, a holiday reschedule when its delivery day moved, a less busy slot when its own
 * is overloaded, else nothing.
 */
class GetUnskipDeliveryPostActionUseCase @Inject constructor(
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val shouldShowHmtReschedulingUseCase: ShouldShowHmtReschedulingUseCase,
    private val shouldShowDemandSteeringUseCase: ShouldShowDemandSteeringUseCase,
    private val isPaymentVerificationEnabledUseCase: IsPaymentVerificationEnabledUseCase,
) : UseCase<GetUnskipDeliveryPostActionUseCase.Params, UnskipDeliveryPostAction> {

    /**
     * Payment verification is asked about the unpause workflow. When it is on, the result is
     * CHANGE_PAYMENT_METHOD and nothing else is looked up.
     */
    override fun get(params: Params): Single<UnskipDeliveryPostAction> =
        isPaymentVerificationEnabledUseCase.get(IsPaymentVerificationEnabledUseCase.Params(ChangePaymentMethodWorkflow.UNPAUSE))
            .flatMap { verify -> if (verify) Single.just(UnskipDeliveryPostAction.CHANGE_PAYMENT_METHOD) else getRescheduleAction(params) }

    /**
     * Only the first emission of the subscription is used. If the source completes without
     * emitting, firstOrError fails the whole Single.
     */
    private fun getRescheduleAction(params: Params): Single<UnskipDeliveryPostAction> =
        singleSubscriptionRepository.getSubscription(params.subscriptionId).firstOrError()
            .flatMap { subscription ->
                val deliveryDate = params.deliveryDate
                // The week's one-off changeability is passed as isModifiable. The subscription's
                // delivery option handle is sent next to the week's own.
                shouldShowHmtReschedulingUseCase.get(
                    ShouldShowHmtReschedulingUseCase.Params(
                        deliveryInfo = ShouldShowHmtReschedulingUseCase.Params.DeliveryInfo(
                            deliveryId = deliveryDate.id,
                            productHandle = deliveryDate.productHandle,
                            deliveryOptionHandle = deliveryDate.deliveryOptionHandle,
                            isModifiable = deliveryDate.isOneOffChangable,
                            hasHolidayShift = deliveryDate.hasHolidayShift,
                        ),
                        familyHandle = subscription.productType.family.handle,
                        postCode = subscription.shippingAddress.postcode,
                        deliveryOptionHandle = subscription.deliveryOption.handle,
                    )
                ).flatMap { holidayReschedule ->
                    if (holidayReschedule) {
                        Single.just(UnskipDeliveryPostAction.HOLIDAY_RESCHEDULING)
                    } else {
                        // Traced: verification off, no holiday reschedule and steering true gives
                        // SEAMLESS, while steering false gives NONE. Steering is checked against
                        // the week's selected delivery option and the subscription's postcode.
                        shouldShowDemandSteeringUseCase.get(
                            ShouldShowDemandSteeringUseCase.Params(
                                deliveryDateId = deliveryDate.id,
                                productHandle = deliveryDate.productHandle,
                                postcode = subscription.shippingAddress.postcode,
                                selectedDeliveryOptionHandle = deliveryDate.deliveryOptionHandle,
                            )
                        ).map { steer -> if (steer) UnskipDeliveryPostAction.SEAMLESS else UnskipDeliveryPostAction.NONE }
                    }
                }
            }

    data class Params(
        val deliveryDate: DeliveryDate,
        val subscriptionId: String,
    )
}
