/*
 * Decides whether a payment-method update should follow meal selection by fetching the current
 * subscription id, then asking the verification use case about the meal-selection workflow.
 * Failures from either source are logged and mapped to null or false, so callers get a result only
 * when both lookups succeed.
 */
package com.zendemex.core.shoppingx.postselection.payment

import com.zendemex.core.payment.verification.domain.IsPaymentVerificationEnabledUseCase
import com.zendemex.core.shoppingx.postselection.PaymentVerificationPostSelectionException
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class DefaultPaymentVerificationPostSelectionFeature(
    private val isVerificationNecessaryUseCase: IsPaymentVerificationEnabledUseCase,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
) : PaymentVerificationPostSelectionFeature {

    override suspend operator fun invoke(): PaymentVerificationResult? =
        withContext(coroutineContext) {
            val subscriptionId = getSubscriptionId()

            val shouldShow = shouldShowPaymentMethodUpdate()

            // Both conditions are needed: a true check with a null id, for example after a failed
            // id lookup, still yields null.
            if (shouldShow && subscriptionId != null) PaymentVerificationResult(
                subscriptionId = subscriptionId,
                paymentWorkflow = ChangePaymentMethodWorkflow.MEAL_SELECTION.value,
            )
            else null
        }

    /**
     * Errors from the provider or from awaiting it are logged and turned into null instead of
     * propagating.
     */
    private suspend fun getSubscriptionId(): String? =
        runCatching { currentSubscriptionIdProvider.getId().await() }
            .recoverCatching { exception ->
                Timber.e(PaymentVerificationPostSelectionException(exception))
                null
            }
            .getOrNull()

    private suspend fun shouldShowPaymentMethodUpdate(): Boolean =
        runCatching {
            // The same workflow constant is used here and in the returned result, so the check and
            // the route agree.
            val params = IsPaymentVerificationEnabledUseCase.Params(ChangePaymentMethodWorkflow.MEAL_SELECTION)
            isVerificationNecessaryUseCase.get(params).await()
        }
            .recoverCatching { exception ->
                Timber.e(PaymentVerificationPostSelectionException(exception))
                false
            }
            .getOrDefault(false)
}
