/*
 * Streams the first order that has a paid line. The order list is filtered by
 * isOrderWithASuccessfulPayment, cut to its first element by FirstOrderOrEmpty, and repeats equal
 * to the previous emission are dropped.
 */
package com.zendemex.domain.orders

import com.zendemex.domain.orders.repository.OrderRepository
import com.zendemex.domain.orders.repository.model.Order
import com.zendemex.domain.orders.repository.model.OrderPaymentStatus
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

/**
 * Retrieves the last successful order.
 */
class GetLastSuccessfulOrderUseCase(
    private val orderRepository: OrderRepository,
) : ObservableUseCase<Unit, Order> {

    override fun observe(params: Unit): Observable<Order> {
        return getSuccessfulOrders()
            .flatMap(FirstOrderOrEmpty)
            .distinctUntilChanged()
    }

    private fun getSuccessfulOrders(): Observable<List<Order>> =
        orderRepository.getOrders().map { orders -> orders.filter { isOrderWithASuccessfulPayment(order = it) } }.toObservable()

    private fun isOrderWithASuccessfulPayment(order: Order): Boolean {
        // One paid line is enough; an order with no lines never matches.
        return order.orderLines.any { it.paymentStatus == OrderPaymentStatus.PAID }
    }
}
