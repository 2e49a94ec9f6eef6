/*
 * Decides whether the pay-now banner should be shown by running checks in order, each gating the
 * next. The order is the enabled flag, then a valid customer token with at least one subscription,
 * then at least one stored payment token for the loaded country, then any order with a failed or
 * charged-back line. A failed check emits false instead of running the later repository calls. The
 * result is recomputed whenever the subscriptions stream emits again.
 */
package com.zendemex.features.paymentbanner.domain.usecase.paynow

import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.domain.orders.repository.OrderRepository
import com.zendemex.domain.orders.repository.model.Order
import com.zendemex.domain.orders.repository.model.OrderPaymentStatus
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

internal class ShouldDisplayPayNowBannerUseCase(
    private val accessTokenRepository: AccessTokenRepository,
    private val countryProvider: CountryProvider,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val orderRepository: OrderRepository,
    private val paymentRepository: PaymentRepository,
    private val isPayNowBannerEnabledUseCase: IsPayNowBannerEnabledUseCase
) : ObservableUseCase<Unit, Boolean> {

    override fun observe(params: Unit): Observable<Boolean> {
        return isPayNowBannerEnabledUseCase.get(params).toObservable()
            .flatMap { isPayNowBannerEnabled ->
                if (!isPayNowBannerEnabled) return@flatMap Observable.just(false)
                // The filter drops a false subscription result, so payment and order lookups run
                // only for subscribed users. defaultIfEmpty then emits false if the subscription
                // stream completes without ever emitting true.
                hasUserSubscriptions()
                    .filter { it }
                    .flatMap { evaluatePaymentMethodsAndOrders() }
                    .defaultIfEmpty(false)
            }
    }

    /**
     * Check if the user has available a payment method to pay and if there is some failed payment
     */
    private fun evaluatePaymentMethodsAndOrders(): Observable<Boolean> {
        // Country loading comes first because the payment-token lookup needs its code. The order
        // scan runs only after tokens are found.
        return loadCountry()
            .toObservable()
            .flatMap(::checkUserPaymentAvailability)
            .flatMap(::evaluateFailedOrders)
    }

    private fun evaluateFailedOrders(userCanPay: Boolean): Observable<Boolean> {
        return if (userCanPay) {
            // any() stops at the first failed order and emits true. An empty order list emits
            // false.
            orderRepository.getOrders()
                .flattenAsObservable { it }
                .any(::isOrderWithAFailedPayment).toObservable()
        } else {
            Observable.just(false)
        }
    }

    private fun loadCountry() = countryProvider.loadCountry()

    private fun checkUserPaymentAvailability(country: Country): Observable<Boolean> {
        // The code is lowercased before the lookup, so a country code "DE" is queried as "de".
        return country.code.lowercase().let { countryCode ->
            isUserPaymentTokenAvailable(countryCode)
        }
    }

    private fun hasUserSubscriptions(): Observable<Boolean> {
        // Without a valid customer token, no subscription request is made and the banner check
        // ends as false.
        return if (accessTokenRepository.isCustomerAccessTokenValid()) {
            customerSubscriptionRepository.getSubscriptions().map { subscriptions ->
                subscriptions.isNotEmpty()
            }
        } else {
            Observable.just(false)
        }
    }

    private fun isUserPaymentTokenAvailable(countryCode: String): Observable<Boolean> {
        return paymentRepository.fetchPayments(countryCode).toObservable().map { storedPaymentTokens ->
            storedPaymentTokens.isNotEmpty()
        }
    }

    private fun isOrderWithAFailedPayment(order: Order): Boolean {
        // A single order line with FAILED or CHARGE_BACK status marks the whole order as failed.
        // Other statuses never do.
        val failedPaymentStatuses = listOf(OrderPaymentStatus.FAILED, OrderPaymentStatus.CHARGE_BACK)
        return order.orderLines.any { orderLine ->
            orderLine.paymentStatus in failedPaymentStatuses
        }
    }
}
