/*
 * Turns a list of orders into a stream holding at most one order: its first element, or nothing
 * when the list is empty.
 */
package com.zendemex.domain.orders

import com.zendemex.domain.orders.repository.model.Order
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object FirstOrderOrEmpty : Function<List<Order>, ObservableSource<out Order>> {

    override fun apply(orders: List<Order>): ObservableSource<out Order> {
        if (orders.isEmpty()) {
            return Observable.empty()
        }

        return Observable.just(orders.first())
    }
}
