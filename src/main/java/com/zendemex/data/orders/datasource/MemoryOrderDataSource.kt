package com.zendemex.data.orders.datasource

import com.zendemex.data.orders.datasource.model.OrderRaw
import com.zendemex.storage.cache.Cache
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

/**
 * DataSource for managing Memory flow of order caching data
 * Will use cache layer to store and read data
 */
class MemoryOrderDataSource(private val cache: Cache) {

    /**
     * Clears strictly memory cache of order data  from cache
     *
     * @return Completable completable when operation successfully
     */
    fun clear(): Completable = Completable.fromAction {
        // This drops every entry in the namespace, both single orders and the list under
        // KEY_ORDERS.
        cache.clearNamespace(NAMESPACE_ORDER)
    }

    /**
     * Reads strictly memory cache of a particular order from cache
     *
     */
    fun readOrder(orderId: String): Maybe<OrderRaw> {
        // Class.cast passes null through but throws ClassCastException for a non-OrderRaw entry.
        // Order ids share a namespace with KEY_ORDERS.
        val value: OrderRaw? = OrderRaw::class.java.cast(cache.get(orderId, NAMESPACE_ORDER))
        return if (value == null) {
            Maybe.empty()
        } else {
            Maybe.just(value)
        }
    }

    /**
     * Writes strictly memory cache of a particular order to cache
     *
     * @param order order to be stored
     * @return Completable
     */
    fun writeOrder(orderId: String, order: OrderRaw): Completable {
        // The put runs as soon as writeOrder is called, not on subscribe. By contrast, clear waits
        // for subscription.
        cache.put(orderId, order, NAMESPACE_ORDER)
        return Completable.complete()
    }

    /**
     * Reads strictly memory cache of all the orders from cache
     *
     */
    @Suppress("UNCHECKED_CAST")
    fun readOrders(): Maybe<List<OrderRaw>> {
        // Only the cast to List is checked here, so an element of another type fails later when it
        // is read.
        val value = cache.get(KEY_ORDERS, NAMESPACE_ORDER) as List<OrderRaw>?
        return if (value == null) {
            Maybe.empty()
        } else {
            Maybe.just(value)
        }
    }

    /**
     * Writes strictly memory cache of all the orders to cache
     */
    fun writeOrders(orders: List<OrderRaw>) {
        cache.put(KEY_ORDERS, orders, NAMESPACE_ORDER)
    }

    companion object {
        private const val NAMESPACE_ORDER = "NAMESPACE_ORDER"
        private const val KEY_ORDERS = "KEY_ORDERS"
    }
}
