/*
 * Unskips a week and then decides which event follows. Once the unskip completes, the current
 * subscription and the payment verification flag for the unpause workflow are fetched together. A
 * true flag yields a ChangePayment event routed with the subscription id, and otherwise the result
 * is None.
 */
package com.zendemex.delivery.actions.reactnative.api.domain

import com.zendemex.core.payment.verification.domain.IsPaymentVerificationEnabledUseCase
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.delivery.actions.reactnative.api.model.PostUnskipFlowEvent
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.route.PaymentUnskipVerificationRoute
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase

import io.reactivex.rxjava3.core.Single

internal class UnskipActionFlowHandler(
    private val unskipDeliveryAction: UnskipDeliveryAction,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val isPaymentVerificationEnabledUseCase: IsPaymentVerificationEnabledUseCase
) {
    fun get(weekId: String): Single<PostUnskipFlowEvent> {
        // andThen subscribes to the follow-up only after the unskip completes, so if the unskip
        // fails, neither the subscription nor the flag is fetched.
        return unskipDeliveryAction.unskip(weekId).andThen(getPostUnskipEvent())
    }

    private fun getPostUnskipEvent(): Single<PostUnskipFlowEvent> {
        // Either source failing fails the event, and the subscription is fetched even when the
        // flag is false because zip waits for both values.
        return Single.zip(
            getSubscription(),
            isChangePaymentRequired()
        ) { subscription, showChangePaymentMethod ->
            when {
                showChangePaymentMethod -> PostUnskipFlowEvent.ChangePayment(
                    PaymentUnskipVerificationRoute(subscription.id, "unpause")
                )
                else -> PostUnskipFlowEvent.None
            }
        }
    }

    private fun isChangePaymentRequired(): Single<Boolean> {
        return isPaymentVerificationEnabledUseCase.get(
            IsPaymentVerificationEnabledUseCase.Params(
                ChangePaymentMethodWorkflow.UNPAUSE
            )
        )
    }

    private fun getSubscription(): Single<Subscription> {
        return getCurrentSubscriptionUseCase.get(Unit)
    }
}
