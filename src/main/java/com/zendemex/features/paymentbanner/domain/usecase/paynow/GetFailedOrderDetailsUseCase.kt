/*
 * Emits the first order whose lines include a failed or charged-back payment, or completes without
 * emitting when no order qualifies. getFailedOrders filters the repository's order list with
 * isOrderWithAFailedPayment, and observe then takes the first match.
 */
package com.zendemex.features.paymentbanner.domain.usecase.paynow

import com.zendemex.domain.orders.repository.OrderRepository
import com.zendemex.domain.orders.repository.model.Order
import com.zendemex.domain.orders.repository.model.OrderPaymentStatus
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import kotlin.Unit

internal class GetFailedOrderDetailsUseCase(private val orderRepository: OrderRepository) :
    ObservableUseCase<Unit, Order> {

    override fun observe(params: Unit): Observable<Order> =
        getFailedOrders().flatMap { orders ->
            if (orders.isEmpty()) {
                // Completing empty instead of emitting a placeholder lets a caller pick its own
                // fallback, as defaultIfEmpty does in the banner use case.
                Observable.empty()
            } else {
                Observable.just(orders.first())
            }
        }

    private fun getFailedOrders(): Observable<List<Order>> = orderRepository.getOrders()
        .map { orders -> orders.filter { isOrderWithAFailedPayment(it) } }
        .toObservable()

    private fun isOrderWithAFailedPayment(order: Order): Boolean {
        return order.orderLines.any {
            // One FAILED or CHARGE_BACK line is enough to qualify, so an order with no lines never
            // qualifies.
            it.paymentStatus in listOf(OrderPaymentStatus.FAILED, OrderPaymentStatus.CHARGE_BACK)
        }
    }
}
