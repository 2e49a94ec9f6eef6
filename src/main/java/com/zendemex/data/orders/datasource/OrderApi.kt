/*
 * A Retrofit interface that fetches the current customer's orders, wrapped in an items collection
 * that the repository unwraps.
 */
package com.zendemex.data.orders.datasource

import com.zendemex.data.orders.datasource.model.OrderRaw
import com.zendemex.data.payment.CollectionOfItems
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/** The customer's orders. */
interface OrderApi {

    @GET("api/customers/me/orders")
    fun fetchOrders(): Single<CollectionOfItems<OrderRaw>>
}
