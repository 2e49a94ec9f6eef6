package com.zendemex.domain.orders.repository

import com.zendemex.domain.orders.repository.model.Order
import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Single

/** The customer's orders (one per charged delivery), with the payment state of each line. */
interface OrderRepository : LogoutBehaviour.Async {
    fun getOrders(forceFetch: Boolean = false): Single<List<Order>>
}
