/*
 * Decides whether to show an order cancellation notice. With the feature flag on, it emits true
 * when a canceled order from this week or last week used the same payment token service id as the
 * current subscription. Orders are loaded, cut down to canceled ones that have a token id,
 * streamed one at a time, filtered by week and each compared against a subscription lookup. Any
 * error along the way yields false.
 */
package com.zendemex.domain.payment

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.HFCalendar.YearWeek
import com.zendemex.domain.orders.repository.OrderRepository
import com.zendemex.domain.orders.repository.model.Order
import com.zendemex.domain.orders.repository.model.OrderPaymentStatus
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ShouldDisplayOrderCancellationUseCase(
    private val dateTimeUtils: DateTimeUtils,
    private val featureFlag: FeatureFlagProvider,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val orderRepository: OrderRepository
) : UseCase<Unit, Boolean> {

    /**
     * Read from the flag provider on every access, not cached.
     */
    private val isEnabled: Boolean
        get() = featureFlag.isEnabled(ORDER_CANCELLATION)

    override fun get(params: Unit): Single<Boolean> =
        if (isEnabled) {
            // any completes with true at the first match. onErrorReturn turns a failed order or
            // subscription load into false.
            getCanceledOrders()
                .flatMapObservable { Observable.fromIterable(it) }
                .filter { isCurrentOrPreviousWeek(it) }
                .flatMapSingle { hasSamePaymentToken(it) }
                .any { it }
                .onErrorReturn { false }
        } else {
            Single.just(false)
        }

    /**
     * Orders are sorted newest first by their createdAt string, so the most recent canceled order
     * is compared first.
     */
    private fun getCanceledOrders() =
        orderRepository.getOrders()
            .map { orders ->
                orders
                    .sortedByDescending { it.createdAt }
                    .filter { isCanceled(it) && it.paymentTokenServiceId.isNotEmpty() }
            }

    /**
     * One canceled line is enough to treat the whole order as canceled.
     */
    private fun isCanceled(it: Order): Boolean =
        it.orderLines.any { orderLines -> orderLines.paymentStatus == OrderPaymentStatus.CANCELED }

    /**
     * Passes only orders from the current week or the one right before it, so an order from two
     * weeks back fails. YearWeek.now() is read again for each order.
     */
    private fun isCurrentOrPreviousWeek(order: Order): Boolean {
        val orderYearWeek = dateTimeUtils
            .fromString(order.createdAt, API_DATE_TIME_FORMAT)
            .let { YearWeek.of(it) }

        val currentWeek = YearWeek.now()
        val previousWeek = currentWeek.minusWeeks(1)

        return orderYearWeek == currentWeek || orderYearWeek == previousWeek
    }

    /**
     * The current subscription is loaded once per remaining order, and flatMapSingle may run these
     * lookups concurrently.
     */
    private fun hasSamePaymentToken(order: Order): Single<Boolean> =
        getCurrentSubscriptionUseCase.get(Unit)
            .map { subscription -> subscription.paymentTokenServiceId == order.paymentTokenServiceId }

    private companion object {
        const val ORDER_CANCELLATION = "order_cancellation"
        const val API_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
